/*
 * Checks the RAM booster screen against a fake set of installed packages. Packages are installed
 * through the Robolectric package-manager shadow, one of them flagged as a system app. The
 * activity's stop pass is observed through its log lines under tag "app123". The test then checks
 * that a back press is ignored while cleaning or the animation is still running and honoured once
 * both are done.
 */
package com.fast.charging.activities.View;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renrorix.charger.faster.booster.TestSupport.waitUntil;

@RunWith(RobolectricTestRunner.class)
public class RamBoosterActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Adds a package to the shadow package manager. The flags value goes on its ApplicationInfo,
     * so passing ApplicationInfo.FLAG_SYSTEM is what marks a package as a system app for the code
     * under test.
     */
    private void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void stopsEachNonSystemAppThenAllowsBack() throws InterruptedException {
        // With the Choreographer paused, animation frames advance only as the looper clock moves
        // rather than all at once.
        ShadowChoreographer.setPaused(true);
        install("com.example.one", 0);
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM);
        install("com.example.two", 0);
        RamBoosterActivity activity = Robolectric.buildActivity(RamBoosterActivity.class).setup().get();
        // The status text ending in " CPU, GPU, RAM" is the point after which the test reads the
        // stop log.
        waitUntil(() -> activity.secondaryTextView.getText().toString().endsWith(" CPU, GPU, RAM"));
        List<String> stopped = new ArrayList<>();
        // Each stopped package name appears as the message of a log entry under tag "app123".
        // Collecting these messages gives the list of packages the activity acted on.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("app123")) {
            stopped.add(item.msg);
        }
        assertTrue(stopped.contains("com.example.one"));
        assertTrue(stopped.contains("com.example.two"));
        assertFalse(stopped.contains("com.example.system"));
        assertEquals("Optimizing CPU, GPU, RAM", activity.secondaryTextView.getText().toString());
        // Index 0 of getCompoundDrawables() is the left drawable; it must be set once optimizing
        // is shown.
        assertNotNull(activity.secondaryTextView.getCompoundDrawables()[0]);

        // The first back press comes while cleaning may still run, and the activity must not
        // finish.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Back is honoured only after cleaningInProgress has gone false and animationFinished
        // true, so the test waits for both before pressing again.
        waitUntil(() -> !activity.cleaningInProgress);
        waitUntil(() -> activity.animationFinished);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
