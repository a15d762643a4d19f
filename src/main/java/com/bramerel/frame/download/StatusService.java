/*
 * Checks for a network connection, requests a JSON response from a built URL, and reports the
 * outcome as a broadcast before stopping itself. Control runs from onStartCommand to
 * requestDownload, whose offline path and both response callbacks call reportResult, then
 * sendStatusBroadcast, then broadcastAndStop. statusIntent is the only shared state and is rebuilt
 * for every report.
 */
package com.bramerel.frame.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.loopj.android.http.JsonHttpResponseHandler;

import c.e.a.a.ResultData;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class StatusService extends Service {
    /**
     * Holds the most recently built status intent; it is null until the first report.
     */
    public Intent statusIntent;

    public StatusService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service only works when started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        requestDownload();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 请求网络
     */
    public void requestDownload() {
        boolean connected = false;
        try {
            // a missing active network ends up here and counts as offline
            connected = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo()
                    .isConnectedOrConnecting();
        } catch (Exception e) {
        }
        // Offline broadcasts a failure and stops, as a failed request does.
        if (!connected) {
            StatusService.reportResult(this, false);
            return;
        }
        RequestSender.request(this, UrlBuilder.buildUrl(getApplicationContext()), null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A null response leaves this false, so it is reported as status 2.
                boolean success = false;
                if (response != null) {
                    // optString gives an empty string for a missing key, so absent fields still
                    // count as success.
                    String banner = response.optString("am_ba");
                    String interstitial = response.optString("am_in");
                    String video = response.optString("am_vi");
                    String name = response.optString("am_na");
                    ResultData downloadInfo = new ResultData(banner, interstitial, video, name);
                    success = true;
                }
                StatusService.reportResult(StatusService.this, success);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Every HTTP or parsing failure maps to status 2.
                StatusService.reportResult(StatusService.this, false);
            }
        });
    }

    private void broadcastAndStop() {
        if (statusIntent != null) {
            sendBroadcast(statusIntent);
        }
        // Stopping after the broadcast means each start runs one request and sends one result.
        stopSelf();
    }

    /**
     * The single reporting entry used by the offline path and both callbacks.
     */
    public static void reportResult(StatusService service, boolean success) {
        service.sendStatusBroadcast(success);
    }

    private void sendStatusBroadcast(boolean success) {
        statusIntent = new Intent();
        statusIntent.setAction("com.bramerel.frame.PROCESS_RESPONSE");
        statusIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // For example, a non-null JSON response gives status 1, and no network gives status 2.
        if (success) {
            statusIntent.putExtra("status", 1);
        } else {
            statusIntent.putExtra("status", 2);
        }
        broadcastAndStop();
    }
}
