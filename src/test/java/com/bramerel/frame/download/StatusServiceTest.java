/*
 * Robolectric tests for StatusService. Each test delivers one start command, then reads the status
 * extra of the PROCESS_RESPONSE broadcast and checks that the service stopped itself. Two tests
 * serve a JSON file from a local HTTP server on port 8765; the offline test removes the active
 * network and starts no server. Status 1 is expected when the file has an entry for this app's
 * package, and 2 otherwise.
 */
package com.bramerel.frame.download;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.StatusServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renrorix.charger.faster.booster.TestSupport.idle;
import static renrorix.charger.faster.booster.TestSupport.waitUntil;

@RunWith(RobolectricTestRunner.class)
public class StatusServiceTest {
    private static final String RESPONSE = "com.bramerel.frame.PROCESS_RESPONSE";

    private final Application context = RuntimeEnvironment.getApplication();
    private HttpServer server;

    /**
     * Serves the stored values of packageName from the stand-in server, at the status_url setting.
     */
    private void serve(String packageName) throws IOException {
        File file = File.createTempFile("status", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), ("{\"" + packageName + "\": {\"am_ba\": \"b\", \"am_in\": \"i\", \"am_vi\": \"v\", \"am_na\": \"n\"}}")
                .getBytes(StandardCharsets.UTF_8));
        server = StatusServer.start(8765, file.getPath());
    }

    @After
    public void stopServer() {
        // The offline test never starts a server. stop(0) closes the server without waiting, which
        // frees the port for the next test.
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Returns the status extra of the first matching broadcast. 0 means no response has been sent
     * yet, which is the condition the waits poll on.
     */
    private int status() {
        for (Intent intent : shadowOf(context).getBroadcastIntents()) {
            if (RESPONSE.equals(intent.getAction())) {
                return intent.getIntExtra("status", 0);
            }
        }
        return 0;
    }

    private StatusService start() {
        // Runs onCreate and then onStartCommand with no flags and start id 1, like a single
        // startService call.
        return Robolectric.buildService(StatusService.class).create().startCommand(0, 1).get();
    }

    @Test
    public void jsonAnswerBroadcastsSuccessAndStops() throws Exception {
        serve(context.getPackageName());
        StatusService service = start();
        // The answer comes over a real socket, so the test waits for the broadcast rather than
        // checking at once.
        waitUntil(() -> status() != 0);
        assertEquals(1, status());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void plainTextErrorBroadcastsFailure() throws Exception {
        // This file has no entry for the app's own package.
        serve("com.example.other");
        StatusService service = start();
        waitUntil(() -> status() != 0);
        assertEquals(2, status());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void offlineBroadcastsFailureAndStops() throws Exception {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        StatusService service = start();
        // Running the main looper once is enough here, since no server answer is awaited.
        idle();
        assertEquals(2, status());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
