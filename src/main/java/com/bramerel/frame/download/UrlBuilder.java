/*
 * Builds the status request address as a string, from a string resource and the app's package
 * name.
 */
package com.bramerel.frame.download;

import android.content.Context;
import android.net.Uri;

import renrorix.charger.faster.booster.R;

/**
 * The status URL: the status_url setting with this app's package as a query parameter.
 */
public class UrlBuilder {
    public static String buildUrl(Context context) {
        // appendQueryParameter encodes the value and keeps any query already in status_url, so
        // base?x=1 becomes base?x=1&package= followed by the package name.
        return Uri.parse(context.getString(R.string.status_url)).buildUpon()
                .appendQueryParameter("package", context.getPackageName()).build().toString();
    }
}
