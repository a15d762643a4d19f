/*
 * Tests the battery notification service. With a sticky battery intent present, starting the
 * service posts notification id 1, which the test reads from the NotificationManager shadow. The
 * test inflates the notification's RemoteViews to check the level, temperature and estimate texts.
 * A later broadcast that starts charging must open the home screen. Destroying the service must
 * remove the notification.
 */
package com.fast.charging.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.FrameLayout;

import com.fast.charging.activities.View.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import renrorix.charger.faster.booster.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renrorix.charger.faster.booster.TestSupport.charging;
import static renrorix.charger.faster.booster.TestSupport.idle;
import static renrorix.charger.faster.booster.TestSupport.text;
import static renrorix.charger.faster.booster.TestSupport.unplugged;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void postsTheBatteryNotificationAndOpensHomeWhenChargingStarts() {
        context.sendStickyBroadcast(unplugged(40, 375));
        // startCommand(0, 1) passes flags 0 and start id 1.
        ServiceController<NotificationService> controller = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        idle();
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(notificationManager).getNotification(1);
        // The ongoing flag keeps the notification from being swiped away.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // RemoteViews hold no views of their own; applying them into a FrameLayout parent inflates
        // real views that text() can read.
        View view = notification.contentView.apply(context, new FrameLayout(context));
        assertEquals("40%", text(view, R.id.textLevel));
        // 375 tenths of a degree is shown as "37 C".
        assertEquals("37 C", text(view, R.id.textTemperature));
        // The regex accepts 5h30m through 5h45m, the same range the home screen shows for 40%.
        assertTrue(text(view, R.id.textEstimated).matches("Estimated time: 5h (3\\d|4[0-5])m"));
        // While unplugged the service starts no activity.
        assertEquals(null, shadowOf(context).getNextStartedActivity());

        // Moving from unplugged to charging is what makes the service launch MainActivity.
        context.sendBroadcast(charging(41, 375, BatteryManager.BATTERY_PLUGGED_AC));
        idle();
        Intent home = shadowOf(context).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service context
        // rather than from an activity.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        controller.destroy();
        // After destroy() no notification is left posted.
        assertTrue(shadowOf(notificationManager).getAllNotifications().isEmpty());
    }
}
