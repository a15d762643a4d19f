/*
 * Implements show for the donut counters. Each step sets the donut's progress to value times
 * progressScale and its text to the plain value, both as strings; for example, scale 10 at value
 * 37 gives progress 370 and text 37.
 */
package com.fast.charging.activities.tasks;

import com.fast.charging.activities.View.main.ActivityCallback;
import com.github.lzyzsd.circleprogress.DonutProgress;

/**
 * Counts a donut up; its text is the value and its progress the value times progressScale.
 */
class DonutTask extends CountUpTask {
    private final DonutProgress donut;
    private final int progressScale;

    DonutTask(DonutProgress donut, int value, int progressScale, ActivityCallback callback) {
        super(value, callback);
        this.donut = donut;
        this.progressScale = progressScale;
    }

    @Override
    void show(int value) {
        donut.setDonut_progress(String.valueOf(value * progressScale));
        donut.setText(String.valueOf(value));
    }
}
