/*
 * Builds the inputs and drives the clock that the Robolectric tests need in place of a real
 * device. battery is the base intent that unplugged and charging fill in, with each field put
 * where BatteryManager's extras are read. allowWriteSettings sets the app-op mode through its
 * shadow before any code checks the permission. Because the main looper is paused, nothing posted
 * to it runs until idle or waitUntil advances its clock. waitUntil interleaves short real sleeps
 * with idle so that background threads can finish while main-looper messages still get run.
 */
package renrorix.charger.faster.booster;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests do in the device's place.
 */
public final class TestSupport {
    /**
     * Scale is fixed at 100, so level reads directly as a percent: level 80 gives 80 of 100.
     * Voltage is fixed at 4150 millivolts. Temperature goes in as given, in BatteryManager's
     * tenths of a degree Celsius, so 300 means 30.0 °C.
     */
    public static Intent battery(int level, int temperature, int status, int plug) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature).putExtra(BatteryManager.EXTRA_VOLTAGE, 4150)
                .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_PLUGGED, plug);
    }

    public static Intent unplugged(int level, int temperature) {
        // Plug 0 means no power source, which matches the discharging status.
        return battery(level, temperature, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
    }

    public static Intent charging(int level, int temperature, int plug) {
        return battery(level, temperature, BatteryManager.BATTERY_STATUS_CHARGING, plug);
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView. Throws
     * NullPointerException if no view under the given one has that id.
     */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Settings.System.canWrite follows the write-settings app op.
     */
    public static void allowWriteSettings(boolean allowed) {
        Context context = RuntimeEnvironment.getApplication();
        // The mode is keyed by this process's uid and the app's own package, so it covers only the
        // app under test.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(),
                context.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /**
     * Runs the main looper for 100 ms of its clock: with frames paced by the clock, a view's pending
     * layout holds back the messages behind it until its frame runs.
     */
    public static void idle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs the main looper until the condition holds; work on other threads goes on in real time.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 1000 rounds of a 10 ms real sleep plus 100 ms of looper clock, which gives
        // roughly 10 s of real time. The condition is checked before each round, so one that
        // already holds returns at once.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // Fails the test with an AssertionError if the rounds run out; this final check comes
        // after the last round, so a condition met on that round still passes.
        assertTrue(condition.getAsBoolean());
    }
}
