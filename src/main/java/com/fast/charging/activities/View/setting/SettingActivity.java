/*
 * Settings screen that shows and changes device and app options (Wi-Fi, Bluetooth, brightness,
 * full-charge alert, notification, temperature unit, rating) through a SettingPresenter. Taps on a
 * row or a switch go to the presenter, which calls back through the SettingView methods here to
 * update switches and status labels and to start or stop NotificationService. onCreate must run
 * setupViews before bindListeners, because the listeners read the fields setupViews assigns. The
 * saved notification preference is applied after that, so a switch change it causes reaches the
 * presenter. Without system-settings write access a tutorial screen is opened, and onResume closes
 * this screen if access is still missing.
 */
package com.fast.charging.activities.View.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.ads.library.core.AdsCallback;
import com.ads.library.core.AdsLoader;
import com.ads.library.core.AdsManager;

import renrorix.charger.faster.booster.R;

import com.fast.charging.activities.View.tutorial.TutorialActivity;
import com.fast.charging.service.NotificationService;

public class SettingActivity extends AppCompatActivity implements SettingView {
    Toolbar toolbar;
    Switch wifiSwitch;
    RelativeLayout wifiLayout, bluetoothLayout, brightLayout, fullChargeLayout, temperatureLayout, rateLayout, notiLayout;
    Switch bluetoothSwitch, brightSwitch, fullChargeSwitch, notiSwitch;
    TextView wifiStatus, bluetoothStatus, brightStatus, temperatureStatus;
    SettingPresenter presenter;
    FrameLayout adsBanner;

    /**
     * Set only in setupViews when write access was absent at creation; while it stays false,
     * onResume returns without checking again.
     */
    boolean writePermissionMissing = false;

    private void setupViews() {
        wifiLayout = findViewById(R.id.wifi);
        bluetoothLayout = findViewById(R.id.bluetooth);
        brightLayout = findViewById(R.id.bright);
        fullChargeLayout = findViewById(R.id.charge);
        notiLayout = findViewById(R.id.turnNoti);
        temperatureLayout = findViewById(R.id.temp);
        rateLayout = findViewById(R.id.rate);
        wifiStatus = findViewById(R.id.stageWifi);
        bluetoothStatus = findViewById(R.id.stageBlue);
        brightStatus = findViewById(R.id.stageBright);
        temperatureStatus = findViewById(R.id.stageTemperature);
        wifiSwitch = findViewById(R.id.swWifi);
        bluetoothSwitch = findViewById(R.id.swBluetooth);
        brightSwitch = findViewById(R.id.swBright);
        fullChargeSwitch = findViewById(R.id.swFullCharge);
        notiSwitch = findViewById(R.id.swNoti);

        adsBanner = findViewById(R.id.adsBanner);
        presenter = new SettingPresenter(this, this);
        // Settings.System.canWrite reports whether the app may change system settings; without it
        // TutorialActivity is opened on top of this screen.
        if (!Settings.System.canWrite(this)) {
            writePermissionMissing = true;
            startActivity(new Intent(this, TutorialActivity.class));
        }
        // If the banner fails to load, its frame is hidden so no empty area remains; a successful
        // load needs no extra work.
        AdsLoader.loadBanner(this, adsBanner, 2, AdsManager.getInstance().getBannerId(this), new AdsCallback() {
            @Override
            public void onAdFailed() {
                adsBanner.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {

            }
        }, false);
    }

    private void bindListeners() {
        // The Wi-Fi row passes the inverse of the current switch state, so a tap asks the
        // presenter to flip Wi-Fi, while the switch listener passes its new checked value as is.
        wifiLayout.setOnClickListener(view -> presenter.setWifi(!wifiSwitch.isChecked()));
        wifiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.setWifi(isChecked);
            }
        });
        bluetoothLayout.setOnClickListener(view -> presenter.setBluetooth(bluetoothSwitch.isChecked()));
        bluetoothSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.setBluetooth(!bluetoothSwitch.isChecked());
            }
        });
        brightLayout.setOnClickListener(view -> presenter.setBrightness(brightSwitch.isChecked()));
        brightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.setBrightness(!brightSwitch.isChecked());
            }
        });
        // Temperature and rating rows have no switch, so the presenter decides the new unit and
        // reports it back through showCelsius or showFahrenheit.
        temperatureLayout.setOnClickListener(view -> presenter.changeTemperatureUnit());
        rateLayout.setOnClickListener(view -> presenter.rateApp());
        // Full charge has only a row listener, so a change to fullChargeSwitch made in
        // showFullChargeOn or showFullChargeOff does not reach the presenter.
        fullChargeLayout.setOnClickListener(view -> presenter.setFullCharge(!fullChargeSwitch.isChecked()));
        notiLayout.setOnClickListener(view -> presenter.setNotification(!notiSwitch.isChecked()));
        notiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads the switch's current state, which equals isChecked here;
                // toggleNotificationSwitch and the preference restore in onCreate also fire this
                // when they change the state.
                presenter.onNotificationChanged(notiSwitch.isChecked());
            }
        });
    }

    @Override
    public void startNotificationService() {
        startService(new Intent(this, NotificationService.class));
    }

    /**
     * setChecked fires the switch's listener only when the state actually changes, so these show
     * methods can report back to the presenter when they flip a switch.
     */
    @Override
    public void showWifiOff() {
        wifiStatus.setText("Off");
        wifiSwitch.setChecked(false);
    }

    @Override
    public void showFahrenheit() {
        temperatureStatus.setText("Fahrenheit");
    }

    @Override
    public void showWifiOn() {
        wifiStatus.setText("On");
        wifiSwitch.setChecked(true);
    }

    @Override
    public void showBrightnessOff() {
        brightSwitch.setChecked(false);
        brightStatus.setText("Off");
    }

    @Override
    public void showBluetoothOn() {
        bluetoothSwitch.setChecked(true);
        bluetoothStatus.setText("On");
    }

    @Override
    public void stopNotificationService() {
        stopService(new Intent(this, NotificationService.class));
    }

    @Override
    public void showFullChargeOff() {
        fullChargeSwitch.setChecked(false);
    }

    @Override
    public void showBluetoothOff() {
        bluetoothSwitch.setChecked(false);
        bluetoothStatus.setText("Off");
    }

    /**
     * Flipping the switch from code fires the notiSwitch listener, so the presenter receives the
     * new state through onNotificationChanged.
     */
    @Override
    public void toggleNotificationSwitch() {
        notiSwitch.setChecked(!notiSwitch.isChecked());
    }

    @Override
    public void showBrightnessOn() {
        brightSwitch.setChecked(true);
        brightStatus.setText("On");
    }

    @Override
    public void showCelsius() {
        temperatureStatus.setText("Celsius");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        toolbar = findViewById(R.id.toolbar_setting);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        toolbar.setNavigationOnClickListener(view -> {
            onBackPressed();
        });
        setupViews();
        bindListeners();

        // Restores the notification switch from the "setting" preferences, defaulting to off.
        // Because bindListeners already ran, restoring true on a fresh switch fires the listener
        // and informs the presenter, while restoring false on an unchecked switch fires nothing.
        SharedPreferences sharedPreferences = getSharedPreferences("setting", MODE_PRIVATE);
        boolean checkNoti = sharedPreferences.getBoolean("setttingNotify", false);
        if (checkNoti) {
            notiSwitch.setChecked(true);
        } else {
            notiSwitch.setChecked(false);
        }
    }

    @Override
    public void showFullChargeOn() {
        fullChargeSwitch.setChecked(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only screens that found write access missing in setupViews check again here. If access
        // is still not granted when the user comes back, this screen is closed.
        if (!writePermissionMissing) {
            return;
        }
        if (!Settings.System.canWrite(this)) {
            finish();
        }
    }

}
