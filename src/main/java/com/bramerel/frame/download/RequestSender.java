/*
 * Sends HTTP GET requests through one AsyncHttpClient held for the whole process. request returns
 * at once, and the result reaches the caller only through the handler's callbacks.
 */
package com.bramerel.frame.download;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * Sends a GET and hands the answer to the handler.
 */
public class RequestSender {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void request(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.get(context, url, params, handler);
    }
}
