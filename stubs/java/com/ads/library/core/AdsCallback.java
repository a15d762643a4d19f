// Stand-in for an ad library's banner callback.
package com.ads.library.core;

public interface AdsCallback {
    void onAdFailed();

    void onAdLoaded();
}
