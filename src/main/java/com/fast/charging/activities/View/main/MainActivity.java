/*
 * Main battery screen: it shows charge level, temperature, voltage and capacity, a rough time
 * estimate, charging indicators and quick toggles for device settings, and counts finished charge
 * sessions in shared preferences. initViews binds the views and wires the toggles to
 * SettingsController. It also starts the level and donut animations on an executor pool; the donut
 * animations are rebuilt whenever the settings screen returns. Between onStart and onStop two
 * receivers are registered. wifiReceiver mirrors the Wi-Fi state into wifiOn and its toggle.
 * BatteryReceiver repaints every battery widget on each battery broadcast, drives the blinking
 * charge icon through handler and blinkRunnable, and stores start and end levels for each session.
 */
package com.fast.charging.activities.View.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import c.e.a.a.f;

import com.balysv.materialripple.MaterialRippleLayout;
import com.extra.app.core.CompletionHandler;

import renrorix.charger.faster.booster.R;

import com.fast.charging.activities.BaseActivity;
import com.fast.charging.activities.View.ChargeHistory;
import com.fast.charging.activities.View.RamBoosterActivity;
import com.fast.charging.activities.View.ads.AdFragment;
import com.fast.charging.activities.View.ads.AdFragmentBase;
import com.fast.charging.activities.View.setting.SettingActivity;
import com.fast.charging.activities.tasks.CapacityTask;
import com.fast.charging.activities.tasks.LevelTask;
import com.fast.charging.activities.tasks.TemperatureTask;
import com.fast.charging.activities.tasks.VoltageTask;
import com.fast.charging.service.NotificationService;
import com.github.lzyzsd.circleprogress.DonutProgress;

import java.text.DecimalFormat;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.itangqi.waveloadingview.WaveLoadingView;

public class MainActivity extends BaseActivity implements ActivityCallback {

    /**
     * Holds the pool from the latest startLevelTask or startBatteryTasks call; startBatteryTasks
     * shuts the previous pool down before replacing it, and null means no pool has been made yet.
     */
    ExecutorService executor=null;

    WaveLoadingView waveView;
    Handler handler;
    Button boostButton;

    CardView settingCard, shareCard, chargeHistoryCard, privacyCard;

    ImageButton wifiButton, brightnessButton, gpsButton, mobileDataButton, bluetoothButton, autoSyncButton, volumeButton;
    LinearLayout wifiLayout, brightnessLayout, screenTimeLayout, gpsLayout, mobileDataLayout, bluetoothLayout, autoSyncLayout, volumeLayout;

    TextView screenTimeText;

    /**
     * Every toggle click and every onResume refresh hands its layout/button pair to this
     * controller; Wi-Fi has no refresh call and is kept in step by wifiReceiver instead.
     */
    SettingsController settingsController;

    ImageView chargingImage;

    /**
     * Donuts take string values: temperature in whole degrees Celsius, voltage in whole volts with
     * progress at ten times that, capacity as a percentage.
     */
    DonutProgress voltageDonut, temperatureDonut, capacityDonut;

    //Animation
    Runnable blinkRunnable;
    //Boolean
    boolean wifiOn;
    /**
     * True from the first charging broadcast until a non-charging one or onStop; it gates
     * startBlinking so only one blink loop runs, and blinkRunnable checks it on every tick to end
     * the loop.
     */
    private boolean charging = false;
    private boolean blinkState = true; // true: hiện, false: ẩn


    //Task
    TemperatureTask temperatureTask;
    VoltageTask voltageTask;
    CapacityTask capacityTask;
    LevelTask levelTask;


    TextView hourText, minuteText, fastChargeText, stateText;
    TextView fullChargeText, trickleChargeText;

    /**
     * One instance is created in initViews and reused for every onStart registration, so its
     * session flags persist across stop and start of the same activity.
     */
    BatteryReceiver batteryReceiver;

    /**
     * Raw readings written by both startBatteryTasks and BatteryReceiver: temperature in tenths of
     * a degree Celsius, voltage in millivolts, level as the broadcast's level extra, shown as a
     * percentage.
     */
    int temperature;
    int voltage;
    int level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fcg_002);

        // Must follow setContentView, since initViews looks up views and starts the tasks that
        // draw into them.
        initViews();


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the home screen instead of finishing this activity; super is not called for
        // this key and false is returned, so the activity stays in its task.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * The Wi-Fi state broadcast is sticky, so registering in onStart delivers the current state at
     * once. Enabling, disabling and unknown states match no case and leave wifiOn and the toggle's
     * look unchanged.
     */
    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to unknown, which matches no case below.
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);

            switch (state) {
                case WifiManager.WIFI_STATE_ENABLED:
                    wifiOn = true;
                    wifiLayout.setBackgroundResource(R.drawable.custom_linerlayout_blue);
                    wifiButton.setBackgroundResource(R.drawable.ic_wifi_white_24dp);
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    wifiOn = false;
                    wifiLayout.setBackgroundResource(R.drawable.custom_linerlayout);
                    wifiButton.setBackgroundResource(R.drawable.ic_wifi_24dp);
                    break;
            }
        }
    };

    @Override
    protected void onStart() {
        // Both receivers are registered here and unregistered in onStop; the battery broadcast is
        // sticky, so BatteryReceiver runs with the current battery state right after registering
        // and repaints the screen on every return to the foreground.
        IntentFilter filter = new IntentFilter("android.net.wifi.WIFI_STATE_CHANGED");
        registerReceiver(wifiReceiver, filter);
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)); // Register BroadcastReceiver
        SharedPreferences setting= getSharedPreferences("setting", MODE_PRIVATE);
        // The flag is read from the "setting" preferences on each start, so a service start is
        // requested every time the screen comes to the foreground while it is on; the key is
        // spelled as stored.
        if(setting.getBoolean("setttingNotify", false))
        {
            startService(new Intent(this, NotificationService.class));
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        unregisterReceiver(wifiReceiver);
        unregisterReceiver(batteryReceiver);
        // No broadcast can end the blink while stopped; onStart's sticky broadcast starts it again.
        charging = false;
        // Removing the pending tick ends a running blink loop now instead of at its next run.
        handler.removeCallbacks(blinkRunnable);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Settings can change while the screen is hidden, so each pair is resynced whenever it
        // resumes.
        settingsController.refreshBrightness(brightnessLayout, brightnessButton);
        settingsController.refreshScreenTimeout(screenTimeLayout,screenTimeText);
        settingsController.refreshGps(gpsLayout, gpsButton);
        settingsController.refreshMobileData(mobileDataLayout, mobileDataButton);
        settingsController.refreshBluetooth(bluetoothLayout, bluetoothButton);
        settingsController.refreshVolume(volumeLayout,volumeButton);
        settingsController.refreshAutoSync(autoSyncLayout,autoSyncButton);

    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    /**
     * Rebuilds the three donut animations from a fresh battery snapshot; called once from
     * initViews and again whenever the settings screen returns.
     */
    private void startBatteryTasks() {


        // Passing a null receiver registers nothing and just returns the last sticky battery
        // broadcast.
        Intent batteryStatus = new ContextWrapper(this).registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        temperature = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        // Integer division drops the fraction: 312 tenths become 31 °C.
        int temperatureC = temperature / 10;
        if (this.temperatureTask!=null && !temperatureTask.isFinished()) {
            this.temperatureTask.stop();
        }
        this.temperatureTask = new TemperatureTask(this.temperatureDonut, temperatureC, this);

        voltage = batteryStatus.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        // Millivolts to whole volts: DecimalFormat "#" rounds half-even to no decimals, so 4150 mV
        // gives 4.15 and then 4, and 3600 mV gives 3.6 and then 4.
        int voltageValue = Integer.valueOf(new DecimalFormat("#").format(voltage * 0.001));
        if (this.voltageTask!=null && !voltageTask.isFinished()) {
            this.voltageTask.stop();
        }
        this.voltageTask = new VoltageTask(this.voltageDonut, voltageValue, this);

        // The cast applies before the division; getBatteryCapacity returns ten times the
        // percentage, so 850 becomes 85, and a negative result is clamped to 0 on the next line.
        int capacity = (int) getBatteryCapacity(this)/10;
        int finalCapacity = capacity < 0 ? 0 : capacity;
        if (this.capacityTask!=null && !capacityTask.isFinished()) {
            this.capacityTask.stop();
        }
        this.capacityTask = new CapacityTask(this.capacityDonut, finalCapacity, this);

        // Each call creates a new pool and shuts the last one down. Earlier unfinished tasks are
        // stopped above before being replaced, so the old donut animations don't keep writing to
        // the same views.
        if (executor != null) {
            executor.shutdown();
        }
        // Three threads, one per donut task, so all three animations run at the same time.
        executor = Executors.newFixedThreadPool(3);
        executor.execute(this.temperatureTask);
        executor.execute(this.voltageTask);
        executor.execute(this.capacityTask);

    }

    /**
     * Must run after initViews has found every view and created settingsController.
     */
    private void setupClickListeners() {
        boostButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, RamBoosterActivity.class);
            startActivity(intent);
        });

        settingCard.setOnClickListener(v -> {
            Intent intent = new Intent(this, SettingActivity.class);
            // Request code 999 is matched in onActivityResult, which restarts the donut tasks
            // whatever the result code.
            startActivityForResult(intent, 999);
        });

        shareCard.setOnClickListener(v -> {
            shareApp(getPackageName());
        });
        chargeHistoryCard.setOnClickListener(v -> {
              startActivity(new Intent(this, ChargeHistory.class));
        });


        privacyCard.setOnClickListener(v -> {
            // Only shows a short toast.
            Toast.makeText(this, "click", Toast.LENGTH_SHORT).show();

        });


        wifiButton.setOnClickListener(v -> {

            // The current state comes from wifiOn as last set by wifiReceiver, not from a fresh
            // query.
            settingsController.toggleWifi(wifiOn, wifiLayout, wifiButton);
        });

        brightnessButton.setOnClickListener(v -> {
            // Below API 16 the brightness button does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                settingsController.changeBrightness(brightnessLayout,brightnessButton);
            }
        });


        screenTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsController.changeScreenTimeout(screenTimeLayout,screenTimeText);
            }
        });
        gpsButton.setOnClickListener(v -> {
            settingsController.toggleGps();
        });


        mobileDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsController.toggleMobileData(mobileDataLayout,mobileDataButton);
            }
        });


        bluetoothButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsController.toggleBluetooth(bluetoothLayout,bluetoothButton);
            }
        });
        autoSyncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsController.toggleAutoSync(autoSyncLayout,autoSyncButton);
            }
        });

        volumeButton.setOnClickListener(v -> {
          settingsController.changeVolume(volumeLayout,volumeButton);
        });
    }


    /**
     * Gives each of the four cards the same ripple through rippleEffect; called from initViews
     * before the click listeners are set.
     */
    private void setupRippleEffects() {
        rippleEffect(chargeHistoryCard);
        rippleEffect(shareCard);
        rippleEffect(settingCard);
        rippleEffect(privacyCard);

    }

    /**
     * Inner, non-static receiver so it can write the activity's fields and views directly. It
     * repaints all battery widgets on each broadcast and tracks one charge session at a time: the
     * first charging broadcast stores the start level, and the first non-charging broadcast after
     * that stores the end level and counts the session.
     */
    public class BatteryReceiver extends BroadcastReceiver {


        //Check thời gian trước khi sạc
        private SharedPreferences afterPrefs;
        /**
         * Preference handles and editors are reloaded at the top of every onReceive, so the
         * helpers below may only run from there.
         */
        private SharedPreferences beforePrefs;
        private SharedPreferences amountPrefs;
        private SharedPreferences.Editor afterEditor;
        private SharedPreferences.Editor beforeEditor;
        private SharedPreferences.Editor amountEditor;
        /**
         * With firstCharge true the next charging broadcast opens a session; with wasCharging true
         * the next non-charging broadcast closes it. Both flip together, so exactly one of them is
         * true at any time.
         */
        private boolean firstCharge = true;
        private boolean wasCharging = false;
        /**
         * Plug type from the latest charging broadcast; it is saved with the session when charging
         * stops, since non-charging broadcasts don't update it.
         */
        private int chargePlug;


        /**
         * Fills the hour and minute texts with a rough estimate picked by level band and a random
         * minute in that band's range. The bands don't overlap, so at most one branch writes; a
         * level above 100 matches none and the old text stays. Example: level 40 falls in 35 to
         * 50, giving hour 5 and a minute from 30 to 45.
         */
        private void updateHourMinute() {
            Random rand = new Random();

            if (MainActivity.this.level <= 5) {
                // nextInt(11) returns 0 to 10, so the minute is 10 to 20.
                int minute = 10 + rand.nextInt(11);
                hourText.setText("0");
                minuteText.setText("" + minute);
            }
            if (MainActivity.this.level > 5 && MainActivity.this.level <= 10) {
                int minute = 20 + rand.nextInt(11);
                hourText.setText("0");
                minuteText.setText("" + minute);
            }
            if (MainActivity.this.level > 10 && MainActivity.this.level <= 15) {
                int minute = 30 + rand.nextInt(16);
                hourText.setText("0");
                minuteText.setText("" + minute);
            }
            if (MainActivity.this.level > 15 && MainActivity.this.level <= 25) {
                int minute = 30 + rand.nextInt(16);
                hourText.setText("1");
                minuteText.setText("" + minute);
            }
            if (MainActivity.this.level > 25 && MainActivity.this.level <= 35) {
                int minute = 30 + rand.nextInt(16);
                hourText.setText("2");
                minuteText.setText("" + minute);
            }
            if (MainActivity.this.level > 35 && MainActivity.this.level <= 50) {
                int minute = 30 + rand.nextInt(16);
                hourText.setText("5");
                minuteText.setText("" + minute);
            }
            if (MainActivity.this.level > 50 && MainActivity.this.level <= 65) {
                // nextInt(59) returns 0 to 58, so from this band on the minute is 1 to 59.
                int minute = 1 + rand.nextInt(59);
                hourText.setText("7");
                minuteText.setText("" + minute);
            }
            if (MainActivity.this.level > 65 && MainActivity.this.level <= 75) {
                int minute = 1 + rand.nextInt(59);
                hourText.setText("9");
                minuteText.setText("" + minute);
            }
            if (MainActivity.this.level > 75 && MainActivity.this.level <= 85) {
                int minute = 1 + rand.nextInt(59);
                hourText.setText("14");
                minuteText.setText("" + minute);

            }
            if (MainActivity.this.level > 85 && MainActivity.this.level <= 100) {
                int minute = 1 + rand.nextInt(59);
                hourText.setText("20");
                minuteText.setText("" + minute);

            }

        }

        /**
         * Check thời gian trước khi sạc
         */

        private void saveBeforeLevel(int level) {
            long currentTime = System.currentTimeMillis();

            beforeEditor.putInt("beforLevel", level);
            beforeEditor.putLong("beforTime", currentTime);
            // commit writes synchronously, so the start level is stored before the session can
            // close.
            beforeEditor.commit();
        }

        /**
         * wasCharging only becomes true on a charging broadcast, which sets chargePlug first, so
         * the saved type always comes from that broadcast.
         */
        private void saveAfterLevel(int level, int typeCharge) {
            long currentTime = System.currentTimeMillis();
            afterEditor.putInt("afterLevel", level);
            afterEditor.putLong("afterTime", currentTime);
            afterEditor.putInt("typeCharge", typeCharge);
            // countChargeType runs right after this and reads afterLevel back from these
            // preferences.
            afterEditor.commit();
        }

        /**
         * Đếm lần sạc
         */

        private void countChargeType(int temperatureC) {
            // Each counter defaults to 0 when it has never been stored.
            int countNomal = amountPrefs.getInt("normal", 0);
            int countOver = amountPrefs.getInt("overCharge", 0);
            int countHealthy = amountPrefs.getInt("healthyCharge", 0);

            int levelBef = beforePrefs.getInt("beforLevel", 0);
            int levelAf = afterPrefs.getInt("afterLevel", 0);
            // Exactly one counter grows per session: above 35 °C at the moment charging stops it
            // is overCharge whatever the levels; otherwise a rise of 80 points or more is
            // healthyCharge and anything less is normal. Example: 15% to 97% at 30 °C rises 82, so
            // healthyCharge.
            if (temperatureC > 35) {
                countOver = countOver + 1;
                amountEditor.putInt("overCharge", countOver);
            } else {
                if (levelAf - levelBef >= 80) {
                    countHealthy = countHealthy + 1;
                    amountEditor.putInt("healthyCharge", countHealthy);
                } else {
                    countNomal = countNomal + 1;
                    amountEditor.putInt("normal", countNomal);
                }
            }

            amountEditor.commit();

        }

        @Override
        public void onReceive(Context context, Intent intent) {

            //Đo thời gian sạc
            afterPrefs = getSharedPreferences("afterCharge", MODE_PRIVATE);
            // Editors are fetched fresh on every broadcast, before any helper that saves.
            afterEditor = afterPrefs.edit();
            beforePrefs = getSharedPreferences("beforCharge", MODE_PRIVATE);
            beforeEditor = beforePrefs.edit();
            amountPrefs = getSharedPreferences("amount", MODE_PRIVATE);
            amountEditor = amountPrefs.edit();

            //End đo thời gian sạc

            level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // The wave shows the level both as fill and as a centered percentage title.
            waveView.setProgressValue(level);
            waveView.setCenterTitle(String.valueOf(level) + "%");
            waveView.setCenterTitleSize(36);
            waveView.setBottomTitle("BATTERY");
            // Must follow the level assignment above, since updateHourMinute reads the activity's
            // level.
            updateHourMinute();

            temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            // Same tenths-to-degrees truncation as startBatteryTasks.
            int temperatureC = temperature / 10;
            String temp = String.valueOf(temperatureC);
            temperatureDonut.setDonut_progress(temp);
            temperatureDonut.setText(temp);


            voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            int voltageValue = Integer.valueOf(new DecimalFormat("#").format(voltage * 0.001));
            // Progress is ten times the volts, so 4 V fills 40.
            String voltageProgress = String.valueOf(voltageValue * 10);
            String voltageStr = String.valueOf(voltageValue);
            voltageDonut.setDonut_progress(voltageProgress);
            voltageDonut.setText(voltageStr);



            // Same capacity conversion as startBatteryTasks; a negative value is drawn and shown
            // as 0.
            String capacityProgress = String.valueOf((int) getBatteryCapacity(MainActivity.this) / 10);
            String capacityStr = capacityProgress;
            if (Integer.valueOf(capacityProgress) < 0) {
                capacityStr = String.valueOf(0);
                capacityDonut.setDonut_progress("0");
            } else {
                capacityDonut.setDonut_progress(capacityProgress);
            }
            capacityDonut.setText(capacityStr);



            // Kiểm tra trạng thái sạc
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // Full counts as charging, so a phone left plugged in at 100% keeps the session open
            // and the icon blinking.
            boolean isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);


            if (isCharging) {
                // Only AC and USB set a label; any other plug type leaves the previous state text
                // in place.
                chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

                if (chargePlug == BatteryManager.BATTERY_PLUGGED_AC) {
                    stateText.setText("AC Charging");
                } else if (chargePlug == BatteryManager.BATTERY_PLUGGED_USB) {
                    stateText.setText("USB Charging");
                }
                // Icons are tinted green on every charging broadcast, while the text colors below
                // also depend on the level.
                tintIconGreen(fastChargeText);
                tintIconGreen(fullChargeText);
                tintIconGreen(trickleChargeText);


                // Starts the blink loop only on the change into charging; later charging
                // broadcasts find charging already true and post no second loop.
                if (!charging) {
                    charging = true;
                    startBlinking();
                }


            } else {
                stateText.setText("Uncharged");
                // Clearing the flag lets blinkRunnable stop at its next tick.
                charging = false;
                grayOutIcon(fastChargeText);
                grayOutIcon(fullChargeText);
                grayOutIcon(trickleChargeText);
            }
            if (isCharging) {
                if (firstCharge) {
                    // Opens the session with the level from this broadcast.
                    saveBeforeLevel(MainActivity.this.level);
                    firstCharge = false;
                    wasCharging = true;
                }
                fastChargeText.setTextColor(Color.parseColor("#3FBE3C"));
            } else {
                if (this.wasCharging) {
                    // Closes the session: end level and plug are saved first, then countChargeType
                    // compares both stored levels.
                    saveAfterLevel(MainActivity.this.level, chargePlug);
                    countChargeType(temperatureC);
                    wasCharging = false;
                    firstCharge = true;
                }
                fastChargeText.setTextColor(getResources().getColor(R.color.gray_noti));
            }
            // Full-charge lights above 70 and trickle above 90, only while charging; at 80% while
            // charging, fast and full are green and trickle is gray.
            if (level > 70 && isCharging) {
                fullChargeText.setTextColor(Color.parseColor("#3FBE3C"));
            } else {
                fullChargeText.setTextColor(getResources().getColor(R.color.gray_noti));
            }
            if (level > 90 && isCharging) {
                trickleChargeText.setTextColor(Color.parseColor("#3FBE3C"));
            } else {
                trickleChargeText.setTextColor(getResources().getColor(R.color.gray_noti));
            }


        }
    }

    /**
     * Animates the wave from 0 to the current level on its own single-thread pool. initViews calls
     * this just before startBatteryTasks, which shuts this pool down; shutdown still lets the
     * already submitted level task finish.
     */
    private void startLevelTask() {
        Intent batteryStatus = new ContextWrapper(this).registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // -1 when the sticky broadcast lacks the level extra.
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);

        this.levelTask = new LevelTask(waveView, level, this);

        // Resets the wave so the task's animation starts from empty.
        waveView.setProgressValue(0);
        executor = Executors.newFixedThreadPool(1);
        executor.execute(this.levelTask);
    }

    /**
     * Shares a plain-text link built from the package name; the send runs inside the callback
     * handed to CompletionHandler.show, so the timing of the send is decided there.
     */
    private void shareApp(final String packageName) {
        CompletionHandler.show(this, new f() {
            @Override
            public void a() {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + packageName);
                    intent.setType("text/plain");
                    startActivity(intent);
                } catch (Exception e) {
                    // When starting the send throws, for example because no app handles it, a
                    // centered long toast reports it.
                    String toaststring = getString(R.string.no_app_install);
                    Toast toast = Toast.makeText(MainActivity.this, toaststring, Toast.LENGTH_LONG);
                    // Gravity is centered and the default offsets are halved.
                    toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                    toast.show();
                }
            }
        }, false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the settings screen, whatever resultCode, rebuilds the donut tasks from
        // a fresh battery snapshot.
        if (requestCode == 999) {
            startBatteryTasks();
        }
    }


    /**
     * True for connected or connecting. With no active network getActiveNetworkInfo returns null,
     * the call below throws, and the catch turns that into false.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Order matters: handler and settingsController exist before the listeners use them,
     * batteryReceiver exists before onStart registers it, and the level task starts before
     * startBatteryTasks replaces executor.
     */
    private void initViews() {
        handler = new Handler();
        settingsController = new SettingsController(this,this);


        waveView = findViewById(R.id.waveLoadingView);

        voltageDonut = findViewById(R.id.criVoltage);
        temperatureDonut = findViewById(R.id.criTemperature);
        capacityDonut = findViewById(R.id.criCapacity);


        batteryReceiver = new BatteryReceiver();


        chargeHistoryCard = findViewById(R.id.cvChargeHistory);
        settingCard = findViewById(R.id.cvSetting);
        shareCard = findViewById(R.id.cvShare);
        privacyCard = findViewById(R.id.cvPrivacy);

        //switches
        //linerlayout
        //Wifi
        wifiButton = findViewById(R.id.bntWifi);
        wifiLayout = findViewById(R.id.linearWifi);
        //Brightness
        brightnessButton = findViewById(R.id.bntBrightness);
        brightnessLayout = findViewById(R.id.linearBrightness);
        //Screen-Time
        screenTimeText = findViewById(R.id.txtScreenTime);
                screenTimeLayout = findViewById(R.id.linearScreenTime);
        //GPS
        gpsButton = findViewById(R.id.bntGPS);
        gpsLayout = findViewById(R.id.linerGPS);
        //Moblie-Data
         mobileDataButton = findViewById(R.id.bntMoileData);
         mobileDataLayout = findViewById(R.id.linearMobileData);
        //Bluetooth
         bluetoothButton = findViewById(R.id.bntBluetooth);
         bluetoothLayout = findViewById(R.id.linearBluetooth);
        //Auto-Sync
        autoSyncButton= findViewById(R.id.bntAutoSync);
        autoSyncLayout = findViewById(R.id.linearAutoSync);
        //Volume
         volumeButton= findViewById(R.id.bntVolume);
        volumeLayout = findViewById(R.id.linearVolume);


        hourText = findViewById(R.id.txthour);
        minuteText = findViewById(R.id.txtMinutes);

        fastChargeText = findViewById(R.id.txtFastCharge);
        stateText = findViewById(R.id.tvTitleState);

        fullChargeText = findViewById(R.id.txtFullCharge);

        trickleChargeText = findViewById(R.id.txtTrickleCharge);

        boostButton = findViewById(R.id.bntBosster);

        chargingImage = findViewById(R.id.imvCharging);

        setupRippleEffects();
        setupClickListeners();
        startLevelTask();
        startBatteryTasks();


        // The ad fragment is added to its container only when a network is up, with a delay of 20
        // seconds and no refresh.
        loadAd(new AdFragment(), false, 20, R.id.containerMyAdsApp);

        // Each tick flips blinkState, fades the icon in or out over 2000 ms, then reposts itself
        // after 2000 ms, so the fades run back to back. The loop ends at the first tick that finds
        // charging false, or when onStop removes the pending tick.
        blinkRunnable = () -> {
            if (charging) {
                // Đảo trạng thái
                blinkState = !blinkState;

                // With blinkState true the icon fades from 0 to 1, otherwise from 1 to 0.
                float fromAlpha = blinkState ? 0f : 1f;
                float toAlpha = blinkState ? 1f : 0f;

                AlphaAnimation blinkAnimation = new AlphaAnimation(fromAlpha, toAlpha);
                blinkAnimation.setDuration(2000);

                chargingImage.startAnimation(blinkAnimation);

                // Tiếp tục chớp nếu đang charging
                handler.postDelayed(blinkRunnable, 2000);
            }
        };


    }




    /**
     * Only the left compound drawable, index 0, is changed; SRC_IN replaces its colors with gray
     * while keeping its shape.
     */
    private void grayOutIcon(TextView textView) {
        Drawable[] drawables = textView.getCompoundDrawables();
        if (drawables[0] != null) {
            drawables[0].setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * MULTIPLY with pure green keeps only the green channel of the icon's colors, so white parts
     * turn green and dark parts stay dark.
     */
    private void tintIconGreen(TextView textView) {
        Drawable[] drawables = textView.getCompoundDrawables();
        if (drawables[0] != null) {
            drawables[0].setColorFilter(Color.GREEN, PorterDuff.Mode.MULTIPLY);
        }
    }


    /**
     * Static helper used for the four cards; wraps the view in a MaterialRippleLayout ripple at
     * alpha 0.2 with hover enabled.
     */
    public static void rippleEffect(View v) {
        MaterialRippleLayout.RippleBuilder rippleBackground = MaterialRippleLayout.on(v);
        rippleBackground.rippleColor(Color.parseColor("#FF030303"));
        rippleBackground.rippleAlpha(0.2f);
        rippleBackground.rippleHover(true);
        rippleBackground.create();
    }

    /**
     * Posts the first tick at once; blinkRunnable reposts every later tick itself.
     */
    private void startBlinking() {
        handler.post(blinkRunnable);
    }



    /**
     * Returns ten times the remaining-charge percentage from BatteryManager, so 85% gives 850;
     * below API 21 it returns 0. Callers divide by 10 again.
     */
    public long getBatteryCapacity(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager mBatteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            // getLongProperty returns a primitive long, boxed here.
            Long capacity = mBatteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

            if (capacity != null) {
                return (long) (capacity * 10.0f);
            }
        }

        return 0;
    }

    /**
     * Adds the ad fragment to destinationId only when a network is up, enabling refresh and
     * setting a positive delay first; offline, the container is hidden instead. A delay of 0 or
     * less leaves the fragment's own default.
     */
    protected void loadAd(AdFragmentBase adFragment, boolean needRefresh, int delaySeconds, int destinationId) {
        View adContainer = findViewById(destinationId);
        if (isNetworkConnected(this)) {
            if (adContainer != null) {
                adContainer.setVisibility(View.VISIBLE);
            }
            if (needRefresh) {
                adFragment.enableRefresh();
            }
            if (delaySeconds > 0) {
                adFragment.setDelay(delaySeconds);
            }
            // The fragment is added with no tag.
            FragmentTransaction supportFragmentTransaction = getSupportFragmentManager().beginTransaction();
            supportFragmentTransaction.add(destinationId, adFragment, null);
            supportFragmentTransaction.commit();
            return;
        }
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
    }


}
