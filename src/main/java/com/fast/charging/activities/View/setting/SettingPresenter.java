/*
 * Carries out the settings screen's actions against system state and the app's stored flags. The
 * constructor reads wifi, bluetooth, the brightness mode and both stored flags, and pushes each to
 * the view, so the view must accept calls while the constructor is still running. Each action
 * writes its setting and then shows the state it expects, without reading it back. The argument
 * means different things: setWifi and setFullCharge take the wanted state, while setBluetooth and
 * setBrightness take the state before the tap.
 */
package com.fast.charging.activities.View.setting;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/**
 * Carries out the settings screen's toggles and answers through SettingView. Stored values live in
 * the "setting" preferences.
 */
public class SettingPresenter {
    private final Context context;
    private final SettingView view;
    /**
     * Holds fahrenheit, fullCharge and the notification flag, all private to the app; missing keys
     * read as false.
     */
    private final SharedPreferences preferences;
    private final WifiManager wifiManager;

    public SettingPresenter(Context context, SettingView view) {
        this.context = context;
        this.view = view;
        preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        showWifi(wifiManager.isWifiEnabled());
        showBluetooth(BluetoothAdapter.getDefaultAdapter().isEnabled());
        // Automatic mode shows the brightness switch on; a missing mode reads as manual.
        showBrightness(Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        showTemperatureUnit(preferences.getBoolean("fahrenheit", false));
        showFullCharge(preferences.getBoolean("fullCharge", false));
    }

    private void showWifi(boolean on) {
        if (on) {
            view.showWifiOn();
        } else {
            view.showWifiOff();
        }
    }

    private void showBluetooth(boolean on) {
        if (on) {
            view.showBluetoothOn();
        } else {
            view.showBluetoothOff();
        }
    }

    private void showBrightness(boolean automatic) {
        if (automatic) {
            view.showBrightnessOn();
        } else {
            view.showBrightnessOff();
        }
    }

    private void showTemperatureUnit(boolean fahrenheit) {
        if (fahrenheit) {
            view.showFahrenheit();
        } else {
            view.showCelsius();
        }
    }

    private void showFullCharge(boolean on) {
        if (on) {
            view.showFullChargeOn();
        } else {
            view.showFullChargeOff();
        }
    }

    /**
     * on is the state wanted.
     */
    public void setWifi(boolean on) {
        // The system call is made only when the state differs, but the view always shows the
        // wanted state, even before the radio has switched.
        if (wifiManager.isWifiEnabled() != on) {
            wifiManager.setWifiEnabled(on);
        }
        showWifi(on);
    }

    /**
     * on is the state before the tap, so bluetooth is switched to the opposite.
     */
    public void setBluetooth(boolean on) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A tap on a switch that shows on passes true, so bluetooth is disabled and the view shows
        // off at once.
        if (on) {
            adapter.disable();
        } else {
            adapter.enable();
        }
        showBluetooth(!on);
    }

    /**
     * automatic is the state before the tap, so the mode is switched to the opposite.
     */
    public void setBrightness(boolean automatic) {
        // true writes manual mode and shows off; false writes automatic mode and shows on.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, automatic
                ? Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL : Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        showBrightness(!automatic);
    }

    public void changeTemperatureUnit() {
        // A missing key counts as Celsius, so the first call stores true and shows Fahrenheit.
        boolean fahrenheit = !preferences.getBoolean("fahrenheit", false);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after already sees the new value.
        preferences.edit().putBoolean("fahrenheit", fahrenheit).apply();
        showTemperatureUnit(fahrenheit);
    }

    /**
     * Opens this app's page in the store app, or its web page where no store app is installed.
     */
    public void rateApp() {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    public void setFullCharge(boolean on) {
        preferences.edit().putBoolean("fullCharge", on).apply();
        showFullCharge(on);
    }

    /**
     * The switch's listener passes the new state to onNotificationChanged.
     */
    public void setNotification(boolean on) {
        // Nothing is stored here; the flag is saved only once the flipped switch reports back
        // through onNotificationChanged.
        view.toggleNotificationSwitch();
    }

    public void onNotificationChanged(boolean on) {
        // MainActivity and SettingActivity read this file and key as spelled.
        preferences.edit().putBoolean("setttingNotify", on).apply();
        // The flag is already stored when the service is started or stopped.
        if (on) {
            view.startNotificationService();
        } else {
            view.stopNotificationService();
        }
    }
}
