// Stand-in for an ad library's banner loader: with no ad network here, every load fails.
package com.ads.library.core;

import android.app.Activity;
import android.view.ViewGroup;

public class AdsLoader {
    public static void loadBanner(Activity activity, ViewGroup container, int size, String bannerId, AdsCallback callback, boolean collapsible) {
        callback.onAdFailed();
    }
}
