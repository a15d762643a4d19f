// Stand-in for the StartApp ad: shows no ad; it follows the activity's resume and pause.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
    private boolean resumed;

    public StartAppAd(Context context) {
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }
}
