/*
 * A DonutTask with scale 10, so the text counts to value while progress moves ten times as far;
 * for example, step 42 shows text 42 and progress 420.
 */
package com.fast.charging.activities.tasks;

import com.fast.charging.activities.View.main.ActivityCallback;
import com.github.lzyzsd.circleprogress.DonutProgress;

public class VoltageTask extends DonutTask {
    public VoltageTask(DonutProgress donut, int value, ActivityCallback callback) {
        super(donut, value, 10, callback);
    }
}
