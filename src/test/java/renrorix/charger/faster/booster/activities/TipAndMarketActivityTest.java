/*
 * Robolectric tests of the battery tips pager and of the market screen of app cards. Each test
 * sets fields of the shared DataSingletonHelper before building its activity, so the values are
 * already in place when setup runs. It then checks the views that were built, what a click starts
 * and whether back or close finishes the activity. The singleton outlives each test, so any field
 * a test leaves changed stays changed for later tests.
 */
package renrorix.charger.faster.booster.activities;

import android.content.Intent;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import renrorix.charger.faster.booster.DataSingletonHelper;
import renrorix.charger.faster.booster.R;
import renrorix.charger.faster.booster.models.MyAdModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renrorix.charger.faster.booster.TestSupport.text;

@RunWith(RobolectricTestRunner.class)
public class TipAndMarketActivityTest {
    @Test
    public void tipsPagerHoldsOnePagePerTipAndBackLeavesTheApp() {
        // Set to true first, so the last assertion proves that pressing back turned it false,
        // rather than reading a default.
        DataSingletonHelper.getInstance().isInApp = true;
        BatteryTipActivity activity = Robolectric.buildActivity(BatteryTipActivity.class).setup().get();
        // The page count is pinned to 26, so adding or removing a tip means changing this number.
        assertEquals(26, activity.viewPager.getAdapter().getCount());
        // findViewById returns the first match in the pager's tree, which this expects to be the
        // opening page.
        assertEquals("Welcome to Battery Tips", text(activity.viewPager, R.id.tipTitle));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertFalse(DataSingletonHelper.getInstance().isInApp);
    }

    @Test
    public void marketShowsTheCustomCardThenOnePerModel() {
        DataSingletonHelper.getInstance().list = Arrays.asList(
                new MyAdModel("One", "First app", "market://details?id=com.example.one"),
                new MyAdModel("Two", "Second app", "market://details?id=com.example.two"));
        MarketActivity activity = Robolectric.buildActivity(MarketActivity.class).setup().get();
        LinearLayout cards = activity.findViewById(R.id.llMainContent);
        // Three cards: the fixed custom card at index 0, then one per model in list order, so
        // child 2 is the second model.
        assertEquals(3, cards.getChildCount());
        assertEquals(activity.getString(R.string.custom_ad_title), text(cards.getChildAt(0), R.id.adTitle));
        assertEquals("Two", text(cards.getChildAt(2), R.id.adTitle));
        // getNextStartedActivity returns null when nothing was started, so if the click starts no
        // activity, the next line fails with NullPointerException.
        cards.getChildAt(2).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.two", store.getDataString());
        activity.findViewById(R.id.ivClose).performClick();
        assertTrue(activity.isFinishing());

        // With the list null only the custom card remains. Resetting it here also keeps this
        // test's models out of later tests.
        DataSingletonHelper.getInstance().list = null;
        MarketActivity empty = Robolectric.buildActivity(MarketActivity.class).setup().get();
        assertEquals(1, ((LinearLayout) empty.findViewById(R.id.llMainContent)).getChildCount());
    }
}
