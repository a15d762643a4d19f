/*
 * A DonutTask with scale 1, so text and progress both count from 0 to value; for example, 85 ends
 * at text 85 and progress 85.
 */
package com.fast.charging.activities.tasks;

import com.fast.charging.activities.View.main.ActivityCallback;
import com.github.lzyzsd.circleprogress.DonutProgress;

public class CapacityTask extends DonutTask {
    public CapacityTask(DonutProgress donut, int value, ActivityCallback callback) {
        super(donut, value, 1, callback);
    }
}
