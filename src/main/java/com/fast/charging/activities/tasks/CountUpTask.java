/*
 * Runs on a worker thread: run posts show(0) up to show(target) to the UI thread, with a 20 ms
 * sleep between posts, so a target of 100 makes 101 posts over about two seconds. stop ends the
 * loop before its next step and an interrupt ends it at once; either way isFinished turns true
 * when run returns.
 */
package com.fast.charging.activities.tasks;

import com.fast.charging.activities.View.main.ActivityCallback;

/**
 * Counts a view up from 0 to its target, one step at a time on the UI thread.
 */
abstract class CountUpTask implements Runnable {
    private static final long STEP_DELAY_MS = 20;

    private final int target;
    private final ActivityCallback callback;
    /**
     * Marked volatile so a flag set on one thread is seen by the other without locking.
     */
    private volatile boolean stopped;
    private volatile boolean finished;

    CountUpTask(int target, ActivityCallback callback) {
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void run() {
        for (int value = 0; value <= target && !stopped; value++) {
            final int step = value;
            callback.runOnUiThread(() -> show(step));
            try {
                Thread.sleep(STEP_DELAY_MS);
            } catch (InterruptedException e) {
                break;
            }
        }
        finished = true;
    }

    public void stop() {
        stopped = true;
    }

    public boolean isFinished() {
        return finished;
    }

    abstract void show(int value);
}
