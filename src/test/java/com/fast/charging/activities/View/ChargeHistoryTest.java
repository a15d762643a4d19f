/*
 * Robolectric tests of the charge history screen. Each test fills the "beforCharge", "afterCharge"
 * and "amount" preference files first, because the activity reads them while it is set up; it then
 * checks the texts and pie slices the screen builds from those values. The first test stores a
 * full session. The second stores only one counter, so the screen has to fall back to its own
 * defaults for everything else.
 */
package com.fast.charging.activities.View;

import android.content.Context;
import android.os.BatteryManager;

import com.github.mikephil.charting.data.PieDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChargeHistoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheLastSessionAndTheCounts() {
        // Arbitrary epoch-millisecond start. afterTime is 125 000 ms later, which is 125 s = 2 min
        // + 5 s, so the duration text must read "2 min: 5 sec".
        long start = 1_700_000_000_000L;
        context.getSharedPreferences("beforCharge", Context.MODE_PRIVATE).edit()
                .putInt("beforLevel", 15).putLong("beforTime", start).commit();
        context.getSharedPreferences("afterCharge", Context.MODE_PRIVATE).edit().putInt("afterLevel", 97)
                .putLong("afterTime", start + 125_000).putInt("typeCharge", BatteryManager.BATTERY_PLUGGED_AC).commit();
        context.getSharedPreferences("amount", Context.MODE_PRIVATE).edit()
                .putInt("normal", 1).putInt("healthyCharge", 3).putInt("overCharge", 0).commit();
        // setup() drives the activity through create, start and resume. That is where the stored
        // preferences are read and the views and chart are filled.
        ChargeHistory activity = Robolectric.buildActivity(ChargeHistory.class).setup().get();
        assertEquals("AC", activity.chargeType.getText().toString());
        assertEquals("From 15% to 97%", activity.chargeQuantity.getText().toString());
        assertEquals("2 min: 5 sec", activity.chargeDuration.getText().toString());
        assertEquals("1", activity.normalAmount.getText().toString());
        assertEquals("3", activity.healthyAmount.getText().toString());
        assertEquals("0", activity.overChargeAmount.getText().toString());
        // Three counters are stored but the asserted set has two entries: normal (1) first, then
        // healthy (3). The overCharge value is 0 here.
        PieDataSet slices = activity.chart.getData().getDataSet();
        assertEquals(2, slices.getEntryCount());
        assertEquals(1, slices.getEntryForIndex(0).getValue(), 0);
        assertEquals(3, slices.getEntryForIndex(1).getValue(), 0);
    }

    @Test
    public void withNothingStoredShowsNoRecord() {
        // Only "amount/overCharge" is set. The type and duration keys are absent, so the "USB" and
        // "No Record" texts come from the activity's defaults, not from stored data.
        context.getSharedPreferences("amount", Context.MODE_PRIVATE).edit().putInt("overCharge", 2).commit();
        ChargeHistory activity = Robolectric.buildActivity(ChargeHistory.class).setup().get();
        assertEquals("USB", activity.chargeType.getText().toString());
        assertEquals("No Record", activity.chargeDuration.getText().toString());
        assertEquals("2", activity.chargeOver.getText().toString());
        // Two entries are asserted even with normal and healthy unset, and the first entry's value
        // is 1.
        assertEquals(2, activity.chart.getData().getDataSet().getEntryCount());
        assertEquals(1, activity.chart.getData().getDataSet().getEntryForIndex(0).getValue(), 0);
    }
}
