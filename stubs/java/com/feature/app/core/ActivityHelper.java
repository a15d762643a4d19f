// Stand-in for an outside helper of which only the constructor is called; it does nothing.
package com.feature.app.core;

import android.app.Activity;

public class ActivityHelper {
    public ActivityHelper(Activity activity) {
    }
}
