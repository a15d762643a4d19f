/*
 * Robolectric tests of the home dashboard, driven by battery-change broadcasts built with the
 * TestSupport helpers unplugged(level, temperature) and charging(level, temperature, plugged).
 * Temperatures are in tenths of a degree. home() sends the broadcast as sticky, because the
 * activity reads the current battery intent during setup, then waits for its four count-up tasks.
 * Later, non-sticky broadcasts reach the activity's registered receiver and are handled when
 * idle() runs the main looper. The tests cover the splash delay, dashboard texts and colours,
 * stored charge sessions, the charging blink, card navigation and the network-dependent ad slot.
 */
package com.fast.charging.activities.View.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.view.KeyEvent;
import android.view.View;

import com.fast.charging.activities.SplashScreen;
import com.fast.charging.activities.View.ChargeHistory;
import com.fast.charging.activities.View.RamBoosterActivity;
import com.fast.charging.activities.View.ads.AdFragment;
import com.fast.charging.activities.View.setting.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import renrorix.charger.faster.booster.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renrorix.charger.faster.booster.TestSupport.charging;
import static renrorix.charger.faster.booster.TestSupport.idle;
import static renrorix.charger.faster.booster.TestSupport.unplugged;
import static renrorix.charger.faster.booster.TestSupport.waitUntil;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Text colour of a charging stage that is active. Inactive stages use R.color.gray_noti.
     */
    private static final int GREEN = Color.parseColor("#3FBE3C");

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * home() pauses frames as well; this covers tests that build activities without going through
     * it.
     */
    @Before
    public void paceFrames() {
        // Frames run as the clock moves, so the charging icon's blink ends as on a device.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Static and package-visible so SettingsControllerTest can build the home screen the same way.
     * It returns only after the level, temperature, voltage and capacity tasks have finished and
     * the looper is idle, so the donut values are final.
     */
    static MainActivity home(Intent battery) throws InterruptedException {
        ShadowChoreographer.setPaused(true);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> activity.levelTask.isFinished() && activity.temperatureTask.isFinished()
                && activity.voltageTask.isFinished() && activity.capacityTask.isFinished());
        idle();
        return activity;
    }

    @Test
    public void splashOpensHomeAfterFourSecondsAndLeaves() {
        // The splash screen also needs a sticky battery intent to be present when it starts.
        context.sendStickyBroadcast(unplugged(50, 300));
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // After 3900 ms nothing has been started, and 100 ms more starts MainActivity. Together
        // these pin the hand-off at exactly 4000 ms.
        ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void batteryBroadcastFillsTheDashboard() throws InterruptedException {
        MainActivity activity = home(unplugged(50, 300));
        // Capacity is taken from the BatteryManager property and not from the broadcast, so it is
        // set before the broadcast that triggers the refresh. This is why the donut shows 87 and
        // not 40.
        shadowOf(context.getSystemService(BatteryManager.class)).setLongProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 87);
        context.sendBroadcast(charging(40, 375, BatteryManager.BATTERY_PLUGGED_AC));
        idle();
        assertEquals(87, activity.capacityDonut.getProgress(), 0);
        assertEquals("87", activity.capacityDonut.getText());
        assertEquals(40, activity.waveView.getProgressValue());
        assertEquals("40%", activity.waveView.getCenterTitle());
        // The temperature extra 375 (tenths of a degree) is shown as 37 on the donut.
        assertEquals(37, activity.temperatureDonut.getProgress(), 0);
        assertEquals("37", activity.temperatureDonut.getText());
        assertEquals(40, activity.voltageDonut.getProgress(), 0);
        assertEquals("4", activity.voltageDonut.getText());
        assertEquals("5", activity.hourText.getText().toString());
        int minutes = Integer.parseInt(activity.minuteText.getText().toString());
        // The minute part is checked as a range, 30 to 45, rather than an exact value; for 40% on
        // AC the hour must be 5.
        assertTrue(minutes >= 30 && minutes <= 45);
        assertEquals("AC Charging", activity.stateText.getText().toString());
        assertEquals(GREEN, activity.fastChargeText.getCurrentTextColor());
        assertEquals(context.getColor(R.color.gray_noti), activity.fullChargeText.getCurrentTextColor());
        assertNotNull(activity.chargingImage.getAnimation());

        // At 95% on USB both the full and trickle stage labels turn green, and the estimate jumps
        // to 20 hours.
        context.sendBroadcast(charging(95, 300, BatteryManager.BATTERY_PLUGGED_USB));
        idle();
        assertEquals("USB Charging", activity.stateText.getText().toString());
        assertEquals("20", activity.hourText.getText().toString());
        assertEquals(GREEN, activity.fullChargeText.getCurrentTextColor());
        assertEquals(GREEN, activity.trickleChargeText.getCurrentTextColor());

        // Unplugging turns the trickle stage back to gray.
        context.sendBroadcast(unplugged(95, 300));
        idle();
        assertEquals("Uncharged", activity.stateText.getText().toString());
        assertEquals(context.getColor(R.color.gray_noti), activity.trickleChargeText.getCurrentTextColor());
    }

    @Test
    public void chargeSessionsAreStoredAndCounted() throws InterruptedException {
        home(unplugged(15, 300));
        // gain 82 → healthy, on AC
        context.sendBroadcast(charging(15, 300, BatteryManager.BATTERY_PLUGGED_AC));
        context.sendBroadcast(charging(60, 300, BatteryManager.BATTERY_PLUGGED_AC));
        context.sendBroadcast(unplugged(97, 300));
        idle();
        // The session is stored in three preference files: start level and time, end level, time
        // and plug type, and per-category session counts.
        SharedPreferences before = context.getSharedPreferences("beforCharge", Context.MODE_PRIVATE);
        SharedPreferences after = context.getSharedPreferences("afterCharge", Context.MODE_PRIVATE);
        SharedPreferences amount = context.getSharedPreferences("amount", Context.MODE_PRIVATE);
        assertEquals(15, before.getInt("beforLevel", 0));
        assertEquals(97, after.getInt("afterLevel", 0));
        assertEquals(BatteryManager.BATTERY_PLUGGED_AC, after.getInt("typeCharge", 0));
        // A missing beforTime would default to Long.MAX_VALUE and fail this check, so the
        // assertion also proves the start time was stored.
        assertTrue(after.getLong("afterTime", 0) >= before.getLong("beforTime", Long.MAX_VALUE));
        assertEquals(1, amount.getInt("healthyCharge", 0));
        // gain 79 → normal, on USB
        context.sendBroadcast(charging(20, 300, BatteryManager.BATTERY_PLUGGED_USB));
        context.sendBroadcast(unplugged(99, 300));
        idle();
        assertEquals(BatteryManager.BATTERY_PLUGGED_USB, after.getInt("typeCharge", 0));
        assertEquals(1, amount.getInt("normal", 0));
        // above 35 °C → overCharge whatever the gain
        context.sendBroadcast(charging(10, 360, BatteryManager.BATTERY_PLUGGED_AC));
        context.sendBroadcast(unplugged(100, 360));
        idle();
        assertEquals(1, amount.getInt("overCharge", 0));
        assertEquals(1, amount.getInt("healthyCharge", 0));
        assertEquals(1, amount.getInt("normal", 0));
    }

    @Test
    public void blinkStopsWhileStoppedAndStartsAgain() throws InterruptedException {
        // Charging at setup starts the charging icon's blink.
        context.sendStickyBroadcast(charging(40, 300, BatteryManager.BATTERY_PLUGGED_AC));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle();
        assertNotNull(activity.chargingImage.getAnimation());
        // While stopped, the test clears the animation and lets 4 s pass; the null check then
        // proves nothing restarted the blink while the activity was stopped.
        controller.pause().stop();
        activity.chargingImage.clearAnimation();
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertNull(activity.chargingImage.getAnimation());
        // start() alone must bring the blink back, without a new create.
        controller.start();
        idle();
        assertNotNull(activity.chargingImage.getAnimation());
    }

    private String next(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void cardsAndKeysOpenTheirScreens() throws InterruptedException {
        // Temperature 900 tenths gives a target of 90 on the temperature donut, used at the end of
        // this test.
        MainActivity activity = home(unplugged(50, 900));
        activity.boostButton.performClick();
        assertEquals(RamBoosterActivity.class.getName(), next(activity));
        activity.chargeHistoryCard.performClick();
        assertEquals(ChargeHistory.class.getName(), next(activity));
        activity.shareCard.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share intent carries the Play Store details link built from the app's own package
        // name.
        assertEquals("https://play.google.com/store/apps/details?id=" + context.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        activity.privacyCard.performClick();
        assertEquals("click", ShadowToast.getTextOfLatestToast());
        // The back key does not finish the activity; it starts an intent with CATEGORY_HOME,
        // sending the user to the launcher.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // Back from settings, the donuts count up from 0 again.
        activity.settingCard.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        // Delivering a cancelled result is enough to restart the count-up. Right after, the donut
        // is below 90, and it later climbs back to 90.
        shadowOf(activity).receiveResult(settings, android.app.Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(activity.temperatureDonut.getProgress() < 90);
        waitUntil(() -> activity.temperatureDonut.getProgress() == 90);
    }

    @Test
    public void adSlotShowsOnlineAndIsHiddenOffline() throws InterruptedException {
        MainActivity online = home(unplugged(50, 300));
        assertEquals(View.VISIBLE, online.findViewById(R.id.containerMyAdsApp).getVisibility());
        assertTrue(online.getSupportFragmentManager().findFragmentById(R.id.containerMyAdsApp) instanceof AdFragment);

        // A null active network makes the next home screen treat the device as offline. That
        // screen hides the ad container and adds no AdFragment, while the first one, built online,
        // holds one.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity offline = home(unplugged(50, 300));
        assertEquals(View.GONE, offline.findViewById(R.id.containerMyAdsApp).getVisibility());
        assertNull(offline.getSupportFragmentManager().findFragmentById(R.id.containerMyAdsApp));
    }
}
