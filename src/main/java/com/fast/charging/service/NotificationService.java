/*
 * Service that keeps an ongoing battery notification up to date and opens MainActivity when
 * charging starts. onStartCommand registers a BatteryReceiver for ACTION_BATTERY_CHANGED. Each
 * broadcast rebuilds the channel and the notification with level, temperature and a rough time
 * estimate, then compares the charging status with the one saved in the "afterCharge" preferences.
 * Only a change to charging launches MainActivity, and every change is saved, so repeated
 * broadcasts with the same status launch nothing. onDestroy unregisters the receiver and cancels
 * the app's notifications.
 */
package com.fast.charging.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.RemoteViews;

import renrorix.charger.faster.booster.R;

import com.fast.charging.activities.View.main.MainActivity;

import java.util.Random;

public class NotificationService extends Service {
    RemoteViews remoteViews;
    PendingIntent pendingIntent;
    Notification notification;
    BatteryReceiver batteryReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs through startService.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(batteryReceiver);
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        // Removes the ongoing notification posted with id 1 in showNotification.
        notificationManagerCompat.cancelAll();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // One receiver for the service's life, however often it is started.
        if (batteryReceiver == null) {
            batteryReceiver = new BatteryReceiver();
            registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
        // START_STICKY asks the system to recreate the service after it is killed, so battery
        // updates resume.
        return START_STICKY;
    }


    private class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Missing extras fall back to 0, which shows as 0% and 0 C.
            int battery = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int temperatureValue = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            // The battery temperature extra is in tenths of a degree Celsius; integer division
            // truncates, so 372 becomes 37.
            int temperature = temperatureValue / 10;

            // Called on every broadcast; creating a channel with an id that already exists does
            // not add a second one.
            createNotificationChannel();
            showNotification(battery, temperature);
            boolean isCharging;
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            isCharging = status == BatteryManager.BATTERY_STATUS_UNKNOWN || status == BatteryManager.BATTERY_STATUS_CHARGING;

            // With the saved default of true, a first broadcast while not charging saves false
            // without a launch. A later change to charging opens MainActivity once.
            if (isCharging != getChargeState()) {
                if (isCharging) {
                    Intent mainIntent = new Intent(context, MainActivity.class);
                    mainIntent.putExtra("test", "notification");
                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service
                    // context.
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mainIntent);
                    saveChargeState(true);
                } else {
                    saveChargeState(false);
                }
            }
        }
    }

    /**
     * Builds an "Xh Ym" text from fixed hour values and a random minute chosen by battery range,
     * so the text can change on every broadcast. For example, 60% gives "7h" plus 1 to 59 minutes,
     * such as "7h 23m". A value above 100 matches no range and yields "h m".
     */
    private String getEstimatedTime(int battery) {
        String min = "";
        String hour = "";
        Random rand = new Random();
        int randNum = 0;
        if (battery <= 5) {
            // nextInt(11) returns 0 to 10, so the minutes run from 10 to 20.
            randNum = rand.nextInt(10 - 0 + 1) + 10;
            min += randNum;
            hour += "0";
        }
        if (battery > 5 && battery <= 10) {
            randNum = rand.nextInt(30 - 20 + 1) + 20;
            min += randNum;
            hour += "0";
        }
        if (battery > 10 && battery <= 15) {
            randNum = rand.nextInt(45 - 30 + 1) + 30;
            min += randNum;
            hour += "0";
        }
        if (battery > 15 && battery <= 25) {
            randNum = rand.nextInt(45 - 30 + 1) + 30;
            min += randNum;
            hour += "1";
        }
        if (battery > 25 && battery <= 35) {
            randNum = rand.nextInt(45 - 30 + 1) + 30;
            min += randNum;
            hour += "2";
        }
        if (battery > 35 && battery <= 50) {
            randNum = rand.nextInt(45 - 30 + 1) + 30;
            min += randNum;
            hour += "5";
        }
        if (battery > 50 && battery <= 65) {
            // nextInt(59) returns 0 to 58, so the minutes run from 1 to 59.
            randNum = rand.nextInt(59 - 1 + 1) + 1;
            min += randNum;
            hour += "7";
        }
        if (battery > 65 && battery <= 75) {
            randNum = rand.nextInt(59 - 1 + 1) + 1;
            min += randNum;
            hour += "9";
        }
        if (battery > 75 && battery <= 85) {
            randNum = rand.nextInt(59 - 1 + 1) + 1;
            min += randNum;
            hour += "14";
        }
        if (battery > 85 && battery <= 100) {
            randNum = rand.nextInt(59 - 1 + 1) + 1;
            min += randNum;
            hour += "20";
        }
        return hour + "h " + min + "m";
    }


    /**
     * Channels exist only from Android O. The id "channel" must match the one given to the builder
     * in showNotification, and low importance posts without sound.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.channel_name);
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel("channel", name, importance);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

    }

    private void showNotification(int battery, int temperature) {
        remoteViews = new RemoteViews(getPackageName(), R.layout.notification);

        Intent openMainActivity = new Intent(this, MainActivity.class);
        openMainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 is reused on each call, so every rebuild refers to the same pending
        // launch of MainActivity.
        pendingIntent = PendingIntent.getActivity(
                this, 0, openMainActivity, 0);
        remoteViews.setTextViewText(R.id.textLevel, battery + "%");
        remoteViews.setTextViewText(R.id.textTemperature, temperature + " C");
        remoteViews.setTextViewText(R.id.textEstimated, getResources().getString(R.string.estimated) + " " + getEstimatedTime(battery));

        // ongoing notification with the custom layout; tapping it opens MainActivity
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel");
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        builder.setCustomContentView(remoteViews);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(false);
        builder.setSound(null);
        notification = builder.build();
        // Assigning flags replaces any flags the builder set, leaving only FLAG_ONGOING_EVENT so
        // the user cannot swipe the notification away.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        // A fixed id of 1 replaces the previous notification instead of stacking a new one per
        // broadcast.
        notificationManagerCompat.notify(1, notification);
    }

    /**
     * commit writes synchronously, so the next broadcast reads the updated state.
     */
    private void saveChargeState(Boolean state) {
        SharedPreferences sharedPreferences = getSharedPreferences("afterCharge", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("state", state);
        editor.commit();
    }

    /**
     * Defaults to true, so charging at the first broadcast counts as no change and MainActivity is
     * not opened.
     */
    private boolean getChargeState() {
        SharedPreferences sharedPreferences = getSharedPreferences("afterCharge", MODE_PRIVATE);
        return sharedPreferences.getBoolean("state", true);
    }


}
