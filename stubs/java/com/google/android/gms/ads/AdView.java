// Stand-in for Google's banner view: an empty frame that never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Never calls the stored listener, whereas Google's AdView calls onAdLoaded once an ad
     * arrives.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
