/*
 * Counts a wave view's progress from 0 up to the level, one value per CountUpTask step; for
 * example, level 60 ends at progress 60.
 */
package com.fast.charging.activities.tasks;

import com.fast.charging.activities.View.main.ActivityCallback;

import me.itangqi.waveloadingview.WaveLoadingView;

public class LevelTask extends CountUpTask {
    private final WaveLoadingView waveView;

    public LevelTask(WaveLoadingView waveView, int level, ActivityCallback callback) {
        super(level, callback);
        this.waveView = waveView;
    }

    @Override
    void show(int value) {
        waveView.setProgressValue(value);
    }
}
