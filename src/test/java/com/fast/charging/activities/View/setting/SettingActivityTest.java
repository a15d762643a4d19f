/*
 * Robolectric tests of the settings screen. Each row or switch changes a system setting or a value
 * in the "setting" preference file, and a second instance shows the stored choices are read back
 * at setup. The second test covers the write-settings gate. Without the permission the screen
 * opens TutorialActivity, which in turn opens the system permission page and finishes once a
 * resume finds the permission granted.
 */
package com.fast.charging.activities.View.setting;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;

import com.fast.charging.activities.View.tutorial.TutorialActivity;
import com.fast.charging.service.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renrorix.charger.faster.booster.TestSupport.allowWriteSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void rowsAndSwitchesChangeAndStoreTheSettings() {
        // Write permission is given first; without it the screen would launch the tutorial during
        // setup, as the second test shows.
        allowWriteSettings(true);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(false);
        context.getSystemService(WifiManager.class).setWifiEnabled(false);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, activity.adsBanner.getVisibility());
        assertEquals("Celsius", activity.temperatureStatus.getText().toString());

        // The first click stores true under "setttingNotify" and starts NotificationService. The
        // second stores false and stops it, so start and stop alternate with the stored flag.
        activity.notiLayout.performClick();
        assertTrue(context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("setttingNotify", false));
        assertEquals(NotificationService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
        activity.notiLayout.performClick();
        assertFalse(context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("setttingNotify", true));
        assertEquals(NotificationService.class.getName(), shadowOf(context).getNextStoppedService().getComponent().getClassName());

        // Tapping the row and tapping the switch both toggle the adapter. The status text follows
        // with "On" or "Off".
        activity.bluetoothLayout.performClick();
        assertTrue(bluetooth.isEnabled());
        assertTrue(activity.bluetoothSwitch.isChecked());
        assertEquals("On", activity.bluetoothStatus.getText().toString());
        activity.bluetoothSwitch.performClick();
        assertFalse(bluetooth.isEnabled());
        assertEquals("Off", activity.bluetoothStatus.getText().toString());

        activity.wifiLayout.performClick();
        assertTrue(context.getSystemService(WifiManager.class).isWifiEnabled());
        assertEquals("On", activity.wifiStatus.getText().toString());

        // The settings row sets brightness to automatic, unlike the home-screen tile, which sets
        // manual.
        activity.brightLayout.performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertTrue(activity.brightSwitch.isChecked());

        // The temperature row toggles between Celsius and Fahrenheit on each click.
        activity.temperatureLayout.performClick();
        assertEquals("Fahrenheit", activity.temperatureStatus.getText().toString());
        activity.temperatureLayout.performClick();
        assertEquals("Celsius", activity.temperatureStatus.getText().toString());

        activity.fullChargeLayout.performClick();
        assertTrue(activity.fullChargeSwitch.isChecked());

        activity.rateLayout.performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + context.getPackageName(), rate.getDataString());

        // A new screen reads what was stored.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(again.fullChargeSwitch.isChecked());
        assertFalse(again.notiSwitch.isChecked());
    }

    @Test
    public void withoutWritePermissionTheTutorialAsksForIt() {
        // Without the permission, setup at once starts TutorialActivity. The pause and resume that
        // follow finish the settings screen even though the permission is still refused.
        allowWriteSettings(false);
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        assertEquals(TutorialActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());

        ActivityController<TutorialActivity> tutorial = Robolectric.buildActivity(TutorialActivity.class).setup();
        // The tutorial's button opens the write-settings page for this package ("package:" URI).
        // The tutorial stays open until a resume sees the permission granted.
        tutorial.get().findViewById(renrorix.charger.faster.booster.R.id.bntTutorial).performClick();
        Intent page = shadowOf(tutorial.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, page.getAction());
        assertEquals("package:" + context.getPackageName(), page.getDataString());
        assertFalse(tutorial.get().isFinishing());
        allowWriteSettings(true);
        tutorial.pause().resume();
        assertTrue(tutorial.get().isFinishing());
    }
}
