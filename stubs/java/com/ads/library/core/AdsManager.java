// Stand-in for an ad library's id store: there is no ad network here, so the banner id is empty.
package com.ads.library.core;

import android.content.Context;

public class AdsManager {
    private static final AdsManager INSTANCE = new AdsManager();

    public static AdsManager getInstance() {
        return INSTANCE;
    }

    public String getBannerId(Context context) {
        return "";
    }
}
