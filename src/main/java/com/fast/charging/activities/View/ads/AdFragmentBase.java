/*
 * Holds what a concrete slot reads when scheduling: the reload flag, false by default, and the
 * delay in seconds, 0 by default. A value changed after a resume applies only to later posts.
 */
package com.fast.charging.activities.View.ads;

import android.support.v4.app.Fragment;

/**
 * An ad slot: its ad loads after the delay and, with refresh enabled, again each delay after that.
 */
public abstract class AdFragmentBase extends Fragment {
    protected boolean refresh;
    protected int delaySeconds;

    public void enableRefresh() {
        refresh = true;
    }

    public void setDelay(int seconds) {
        delaySeconds = seconds;
    }
}
