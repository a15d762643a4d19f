/*
 * Lets the Loadding activity run its fill, then checks the done state: progress 100, bar hidden,
 * the done text shown and activeLoading gone. It then checks that the activity finishes 4000 ms of
 * looper time later and not sooner.
 */
package com.fast.charging.activities;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import renrorix.charger.faster.booster.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static renrorix.charger.faster.booster.TestSupport.waitUntil;

@RunWith(RobolectricTestRunner.class)
public class LoaddingTest {
    @Test
    public void showsDoneAtHundredThenClosesFourSecondsLater() throws InterruptedException {
        ShadowChoreographer.setPaused(true);
        Loadding activity = Robolectric.buildActivity(Loadding.class).setup().get();
        // The main thread is busy while the bar fills, so every update runs after the last step.
        Thread.sleep(6000);
        // Thread.sleep does not move Robolectric's looper clock, so after the real-time wait the
        // test polls for the hidden bar.
        waitUntil(() -> activity.progressBar.getVisibility() == View.GONE);
        assertEquals(100, activity.progressBar.getProgress());
        assertEquals(activity.getString(R.string.startchargingDone), activity.statusText.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.activeLoading).getVisibility());
        activity.onBackPressed();
        ShadowLooper.idleMainLooper(3800, TimeUnit.MILLISECONDS);
        // The back press came first, yet the activity is still open here, so pressing back alone
        // does not close it before the delay.
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
    }
}
