/*
 * Runs the app's launch path under Robolectric and prints what ends up on screen; it asserts
 * nothing, so the console output is the result. It resolves the manifest's launcher activity and
 * lets 4 s of main-looper time pass. It follows at most one activity started in that time. It then
 * walks the final window's view tree and prints every non-empty text.
 */
package renrorix.charger.faster.booster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;

import me.itangqi.waveloadingview.WaveLoadingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device would (run with mvn -B test -Dtest=StartApp): a sticky battery
 * broadcast, the MAIN/LAUNCHER intent, 4 seconds, then the screen that shows and its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Frames run as the clock moves, so the charging icon's blink ends like on a device.
        ShadowChoreographer.setPaused(true);
        Context context = RuntimeEnvironment.getApplication();
        // Level 76 of scale 100, temperature 315 tenths (31.5 °C), voltage 4150 in the millivolts
        // Android uses, charging on AC. It is sent sticky so the first screen finds it at setup.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 76).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315).putExtra(BatteryManager.EXTRA_VOLTAGE, 4150)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        // The launcher intent is resolved from the manifest's MAIN/LAUNCHER entry, so the test
        // follows whatever activity is declared there.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is loaded by name and narrowed with asSubclass so buildActivity gets a typed
        // Activity class. The launch intent is passed along so the activity sees it as on a
        // device.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        // Four seconds covers the splash delay that MainActivityTest pins at 4000 ms.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // If nothing was started, the launcher screen itself is printed.
        if (next != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            // The donuts count up on their own threads, in real time.
            Thread.sleep(2000);
            // After the real-time sleep, idling the looper runs the UI updates that the background
            // threads have posted.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    /**
     * A depth-first walk over the view tree. It takes the text of a TextView, the text of a
     * DonutProgress or the centre title of a WaveLoadingView, and skips views with empty text.
     * Views with an id are prefixed with their resource entry name; views without one are printed
     * bare.
     */
    private static void print(View view) {
        String text = view instanceof TextView ? ((TextView) view).getText().toString()
                : view instanceof DonutProgress ? ((DonutProgress) view).getText()
                : view instanceof WaveLoadingView ? ((WaveLoadingView) view).getCenterTitle() : "";
        if (!text.isEmpty()) {
            System.out.println("  " + (view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ") + text);
        }
        // Children are visited in order, so the output follows layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
