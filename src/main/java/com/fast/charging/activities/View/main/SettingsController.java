/*
 * Each refresh method reads one system setting and paints its tile through showTile. Each change
 * or toggle method writes the setting and then calls the matching refresh, so the tile re-reads
 * the state instead of assuming the write worked. Writes to Settings.System first pass
 * canWriteSettings, and silent-mode changes pass a notification-policy check. When either check
 * fails, an explanation screen opens through the callback and nothing changes. Wifi, location and
 * mobile data do not refresh their tiles here after a tap.
 */
package com.fast.charging.activities.View.main;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import renrorix.charger.faster.booster.R;

import com.fast.charging.activities.View.tutorial.SoundPermissionActivity;
import com.fast.charging.activities.View.tutorial.TutorialActivity;

/**
 * The home screen's quick toggles: each reads or changes one system setting and shows it on its
 * tile. A tile that is on is blue with a white icon.
 */
public class SettingsController {
    /**
     * Manual brightness levels that a tap steps through after automatic.
     */
    private static final int[] BRIGHTNESS_LEVELS = {64, 128, 255};
    /**
     * Screen-off timeouts in milliseconds, from 15 seconds to 30 minutes; changeScreenTimeout
     * relies on them being in ascending order.
     */
    private static final int[] SCREEN_TIMEOUTS = {15000, 30000, 60000, 120000, 300000, 600000, 1800000};

    private final Context context;
    private final ActivityCallback callback;

    public SettingsController(Context context, ActivityCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Background and icon are always set together: on gives the blue background with onIcon, off
     * gives the plain background with offIcon.
     */
    private void showTile(boolean on, View layout, View button, int onIcon, int offIcon) {
        layout.setBackgroundResource(on ? R.drawable.custom_linerlayout_blue : R.drawable.custom_linerlayout);
        button.setBackgroundResource(on ? onIcon : offIcon);
    }

    /**
     * Settings.System writes need the write-settings permission; without it the user is sent to
     * the tutorial that asks for it.
     */
    private boolean canWriteSettings() {
        // Checked on every write, because the user can grant or revoke the permission at any time
        // while the app runs.
        if (Settings.System.canWrite(context)) {
            return true;
        }
        // Returning false makes the caller stop before writing and before refreshing, so its tile
        // keeps its old look.
        callback.startActivity(new Intent(context, TutorialActivity.class));
        return false;
    }

    /**
     * wifiOn is the state the tile shows before the tap, and the opposite state is requested.
     */
    public void toggleWifi(boolean wifiOn, LinearLayout layout, ImageButton button) {
        // The tile follows through MainActivity's wifi receiver once the state has changed.
        ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(!wifiOn);
    }

    public void refreshBrightness(LinearLayout layout, ImageButton button) {
        // Only automatic mode lights the tile; a device with no stored mode reads as manual and
        // shows the tile off.
        boolean automatic = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        showTile(automatic, layout, button, R.drawable.ic_brightness_white_24dp, R.drawable.ic_brightness_24dp);
    }

    /**
     * Steps automatic, then each manual level, then back to automatic.
     */
    public void changeBrightness(LinearLayout layout, ImageButton button) {
        if (!canWriteSettings()) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        int mode = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        int brightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 0);
        int next = -1;
        // From automatic, the first level, 64, is taken whatever the stored brightness. In manual
        // mode the first level above the current value is taken: 100 gives 128, 128 gives 255, and
        // 255 finds none, leaving next at -1.
        if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            next = BRIGHTNESS_LEVELS[0];
        } else {
            for (int level : BRIGHTNESS_LEVELS) {
                if (level > brightness) {
                    next = level;
                    break;
                }
            }
        }
        // Finding no higher level wraps to automatic mode; SCREEN_BRIGHTNESS is left as it was.
        if (next < 0) {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } else {
            // Manual mode is written along with the level, because the step from automatic to 64
            // must also leave automatic mode.
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, next);
        }
        refreshBrightness(layout, button);
    }

    public void refreshScreenTimeout(LinearLayout layout, TextView text) {
        int timeout = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, SCREEN_TIMEOUTS[0]);
        // Under one minute shows whole seconds, otherwise whole minutes with integer division:
        // 30000 gives 30s, 120000 gives 2m, and 90000 gives 1m. A missing setting reads as 15000.
        text.setText(timeout < 60000 ? timeout / 1000 + "s" : timeout / 60000 + "m");
    }

    /**
     * Steps to the next longer timeout, and from the longest back to the shortest.
     */
    public void changeScreenTimeout(LinearLayout layout, TextView text) {
        if (!canWriteSettings()) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        int timeout = Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, SCREEN_TIMEOUTS[0]);
        // Starting at the shortest makes any timeout at or above the longest wrap around.
        int next = SCREEN_TIMEOUTS[0];
        // Takes the first entry longer than the current one: 30000 gives 60000, an unlisted 45000
        // also gives 60000, and 1800000 finds none and stays at 15000.
        for (int value : SCREEN_TIMEOUTS) {
            if (value > timeout) {
                next = value;
                break;
            }
        }
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, next);
        refreshScreenTimeout(layout, text);
    }

    public void refreshGps(LinearLayout layout, ImageButton button) {
        boolean on = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
        showTile(on, layout, button, R.drawable.ic_gps_white_24dp, R.drawable.ic_gps_24dp);
    }

    /**
     * An app can't switch location itself, so this opens the location settings page.
     */
    public void toggleGps() {
        // No refresh follows, since the change happens on the settings page; the tile updates only
        // when refreshGps runs again.
        callback.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public void refreshMobileData(LinearLayout layout, ImageButton button) {
        // Read from Settings.Global by its raw key name with a default of 0, so a device without
        // the key shows the tile off.
        boolean on = Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) == 1;
        showTile(on, layout, button, R.drawable.ic_mobile_data_white_24dp, R.drawable.ic_mobile_data_24dp);
    }

    /**
     * An app can't switch mobile data itself, so this opens the system's data settings page.
     */
    public void toggleMobileData(LinearLayout layout, ImageButton button) {
        callback.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
    }

    public void refreshBluetooth(LinearLayout layout, ImageButton button) {
        showTile(BluetoothAdapter.getDefaultAdapter().isEnabled(), layout, button, R.drawable.ic_bluetooth_white_24dp, R.drawable.ic_bluetooth_24dp);
    }

    public void toggleBluetooth(LinearLayout layout, ImageButton button) {
        // enable and disable return before the radio has switched, so the refresh right after may
        // still show the old state.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter.isEnabled()) {
            adapter.disable();
        } else {
            adapter.enable();
        }
        refreshBluetooth(layout, button);
    }

    public void refreshAutoSync(LinearLayout layout, ImageButton button) {
        showTile(ContentResolver.getMasterSyncAutomatically(), layout, button, R.drawable.ic_sync_white_24dp, R.drawable.ic_sync_24dp);
    }

    public void toggleAutoSync(LinearLayout layout, ImageButton button) {
        ContentResolver.setMasterSyncAutomatically(!ContentResolver.getMasterSyncAutomatically());
        refreshAutoSync(layout, button);
    }

    public void refreshVolume(LinearLayout layout, ImageButton button) {
        int mode = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
        // Normal and vibrate both count as on and differ only in the icon; silent is off.
        showTile(mode != AudioManager.RINGER_MODE_SILENT, layout, button,
                mode == AudioManager.RINGER_MODE_VIBRATE ? R.drawable.ic_vibration_white_24dp : R.drawable.ic_volume_white_24dp,
                R.drawable.ic_volume_off_24dp);
    }

    /**
     * Steps normal, vibrate, silent. Entering or leaving silent needs notification-policy access;
     * without it the user is sent to the screen that asks for it.
     */
    public void changeVolume(LinearLayout layout, ImageButton button) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int mode = audioManager.getRingerMode();
        // Cycles normal, vibrate, silent, then back to normal; any other reading also leads to
        // normal.
        int next = mode == AudioManager.RINGER_MODE_NORMAL ? AudioManager.RINGER_MODE_VIBRATE
                : mode == AudioManager.RINGER_MODE_VIBRATE ? AudioManager.RINGER_MODE_SILENT : AudioManager.RINGER_MODE_NORMAL;
        boolean needsAccess = mode == AudioManager.RINGER_MODE_SILENT || next == AudioManager.RINGER_MODE_SILENT;
        // The access check applies only from API level 24. Below that, or when silent is not
        // involved, the mode is set directly. Without access nothing is written and the tile keeps
        // its old look.
        if (needsAccess && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && !((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).isNotificationPolicyAccessGranted()) {
            callback.startActivity(new Intent(context, SoundPermissionActivity.class));
            return;
        }
        audioManager.setRingerMode(next);
        refreshVolume(layout, button);
    }
}
