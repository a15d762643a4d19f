/*
 * The button opens the system write-settings page. The check in onResume closes the screen when
 * the user comes back after granting access, and also closes it at once if access was already
 * granted.
 */
package com.fast.charging.activities.View.tutorial;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

import renrorix.charger.faster.booster.R;

/**
 * Explains the write-settings permission and opens its system page; leaves once it is granted.
 */
public class TutorialActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        // The package: URI opens this app's own entry rather than the list of all apps.
        findViewById(R.id.bntTutorial).setOnClickListener(view -> startActivity(
                new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()))));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Settings.System.canWrite(this)) {
            finish();
        }
    }
}
