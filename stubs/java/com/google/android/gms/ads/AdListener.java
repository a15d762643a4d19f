// Stand-in for Google's ad listener (Google's ads are not served here).
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }
}
