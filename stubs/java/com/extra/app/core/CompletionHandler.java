// Stand-in for an ad library's "show an interstitial, then go on": it shows no ad and goes on at once.
package com.extra.app.core;

import android.app.Activity;

import c.e.a.a.f;

public class CompletionHandler {
    public static void show(Activity activity, f callback, boolean always) {
        callback.a();
    }
}
