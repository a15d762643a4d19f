/*
 * Loads a banner into an empty FrameLayout that serves as the fragment's view. Each resume posts a
 * load after delaySeconds, and each pause removes any load still waiting. A successful load posts
 * the next one only when refresh is on, and a failed load hides the slot.
 */
package com.fast.charging.activities.View.ads;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ads.library.core.AdsCallback;
import com.ads.library.core.AdsLoader;
import com.ads.library.core.AdsManager;

/**
 * The home screen's ad slot, filled through the banner loader.
 */
public class AdFragment extends AdFragmentBase {
    private final Handler handler = new Handler();
    /**
     * One shared Runnable instance, so removeCallbacks in onPause can match and cancel what
     * postDelayed queued.
     */
    private final Runnable loadBanner = this::loadBanner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The 1000L keeps the multiplication in long arithmetic. For example, 30 seconds posts
        // after 30000 ms, and 0 runs as soon as the main looper is free.
        handler.postDelayed(loadBanner, delaySeconds * 1000L);
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(loadBanner);
        super.onPause();
    }

    private void loadBanner() {
        AdsLoader.loadBanner(getActivity(), (ViewGroup) getView(), 2, AdsManager.getInstance().getBannerId(getActivity()), new AdsCallback() {
            @Override
            public void onAdFailed() {
                getView().setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                if (refresh) {
                    handler.postDelayed(loadBanner, delaySeconds * 1000L);
                }
            }
        }, false);
    }
}
