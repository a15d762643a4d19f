/*
 * Lets background tasks post UI work and controllers open screens without depending on the
 * concrete activity class.
 */
package com.fast.charging.activities.View.main;

import android.content.Intent;

/**
 * What the home screen's tasks and SettingsController need from their activity.
 */
public interface ActivityCallback {
    void runOnUiThread(Runnable action);

    void startActivity(Intent intent);
}
