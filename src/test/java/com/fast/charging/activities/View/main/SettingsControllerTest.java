/*
 * Tests the quick-setting tiles on the home screen. Each system state is set through Robolectric
 * shadows before the activity is built, since the tiles read their initial state at setup. Each
 * tile click changes a system setting and repaints its layout and button backgrounds. assertTile
 * checks those paints through the resource ids the drawables were created from. The second test
 * removes the write-settings and notification-policy permissions and checks that the tiles send
 * the user to the screens asking for them instead.
 */
package com.fast.charging.activities.View.main;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;

import com.fast.charging.activities.View.tutorial.SoundPermissionActivity;
import com.fast.charging.activities.View.tutorial.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import renrorix.charger.faster.booster.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renrorix.charger.faster.booster.TestSupport.allowWriteSettings;
import static renrorix.charger.faster.booster.TestSupport.idle;
import static renrorix.charger.faster.booster.TestSupport.unplugged;

@RunWith(RobolectricTestRunner.class)
public class SettingsControllerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
    private final AudioManager audioManager = context.getSystemService(AudioManager.class);

    /**
     * Reads, through the drawable shadow, which resource id the view's background was inflated
     * from. This lets a tile's look be compared by id.
     */
    private static int resource(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * On means the blue layout background plus onIcon; off means the plain background plus
     * offIcon. The volume checks pass 0 for the icon that the expected state never uses.
     */
    private static void assertTile(boolean on, View layout, View button, int onIcon, int offIcon) {
        assertEquals(on ? R.drawable.custom_linerlayout_blue : R.drawable.custom_linerlayout, resource(layout));
        assertEquals(on ? onIcon : offIcon, resource(button));
    }

    @Test
    public void tilesSwitchTheSystemSettings() throws InterruptedException {
        // Both permissions are granted so the tiles act directly. Without them, as the second test
        // shows, they open tutorial screens instead.
        allowWriteSettings(true);
        shadowOf(notificationManager).setNotificationPolicyAccessGranted(true);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(false);
        ContentResolver.setMasterSyncAutomatically(false);
        // 30000 ms must be shown as "30s" on the screen-time tile.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        MainActivity activity = MainActivityTest.home(unplugged(50, 300));
        assertEquals("30s", activity.screenTimeText.getText().toString());

        activity.bluetoothButton.performClick();
        assertTrue(bluetooth.isEnabled());
        assertTile(true, activity.bluetoothLayout, activity.bluetoothButton, R.drawable.ic_bluetooth_white_24dp, R.drawable.ic_bluetooth_24dp);
        activity.bluetoothButton.performClick();
        assertFalse(bluetooth.isEnabled());
        assertTile(false, activity.bluetoothLayout, activity.bluetoothButton, R.drawable.ic_bluetooth_white_24dp, R.drawable.ic_bluetooth_24dp);

        activity.autoSyncButton.performClick();
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        assertTile(true, activity.autoSyncLayout, activity.autoSyncButton, R.drawable.ic_sync_white_24dp, R.drawable.ic_sync_24dp);

        WifiManager wifiManager = context.getSystemService(WifiManager.class);
        // WiFi is turned off after the activity is built. The tile is checked only after a
        // WIFI_STATE_CHANGED_ACTION broadcast is sent and idled, the way the system reports the
        // change.
        wifiManager.setWifiEnabled(false);
        activity.wifiButton.performClick();
        assertTrue(wifiManager.isWifiEnabled());
        context.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        idle();
        assertTile(true, activity.wifiLayout, activity.wifiButton, R.drawable.ic_wifi_white_24dp, R.drawable.ic_wifi_24dp);

        // Each press moves the timeout one step: 30 s becomes 60000 ms, shown as "1m". With
        // 1800000 ms (30 min) stored, the next press wraps round to "15s".
        activity.screenTimeLayout.performClick();
        assertEquals(60000, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
        assertEquals("1m", activity.screenTimeText.getText().toString());
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 1800000);
        activity.screenTimeLayout.performClick();
        assertEquals("15s", activity.screenTimeText.getText().toString());

        // The home tile sets brightness mode to manual.
        activity.brightnessButton.performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));

        // The ringer cycles normal → vibrate → silent → normal. The tile counts vibrate and normal
        // as on, with their own white icons, and silent as off.
        activity.volumeButton.performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audioManager.getRingerMode());
        assertTile(true, activity.volumeLayout, activity.volumeButton, R.drawable.ic_vibration_white_24dp, 0);
        activity.volumeButton.performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audioManager.getRingerMode());
        assertTile(false, activity.volumeLayout, activity.volumeButton, 0, R.drawable.ic_volume_off_24dp);
        activity.volumeButton.performClick();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audioManager.getRingerMode());
        assertTile(true, activity.volumeLayout, activity.volumeButton, R.drawable.ic_volume_white_24dp, 0);
    }

    @Test
    public void missingPermissionsOpenTheScreensThatAskForThem() throws InterruptedException {
        // With write settings refused and no notification-policy access, the ringer starts on
        // vibrate so the test can show it is left unchanged.
        allowWriteSettings(false);
        shadowOf(notificationManager).setNotificationPolicyAccessGranted(false);
        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        MainActivity activity = MainActivityTest.home(unplugged(50, 300));

        activity.brightnessButton.performClick();
        assertEquals(TutorialActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Without policy access the volume tile does not touch the ringer and opens
        // SoundPermissionActivity.
        activity.volumeButton.performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audioManager.getRingerMode());
        assertEquals(SoundPermissionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ActivityController<SoundPermissionActivity> controller = Robolectric.buildActivity(SoundPermissionActivity.class).setup();
        SoundPermissionActivity sound = controller.get();
        sound.findViewById(R.id.bntSoundPre).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(sound).getNextStartedActivity().getAction());
        // pause() and resume() stand for leaving to the system access page and coming back. Once
        // access is granted, resuming opens MainActivity and finishes the permission screen.
        controller.pause();
        shadowOf(notificationManager).setNotificationPolicyAccessGranted(true);
        controller.resume();
        assertEquals(MainActivity.class.getName(), shadowOf(sound).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sound.isFinishing());
    }
}
