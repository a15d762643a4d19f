/*
 * A DonutTask with scale 1, so text and progress both count from 0 to value; for example, 38 ends
 * at text 38 and progress 38.
 */
package com.fast.charging.activities.tasks;

import com.fast.charging.activities.View.main.ActivityCallback;
import com.github.lzyzsd.circleprogress.DonutProgress;

public class TemperatureTask extends DonutTask {
    public TemperatureTask(DonutProgress donut, int value, ActivityCallback callback) {
        super(donut, value, 1, callback);
    }
}
