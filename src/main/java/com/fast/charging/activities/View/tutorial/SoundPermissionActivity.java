/*
 * Permission step that sends the user to the system screen for notification policy access and
 * moves on to MainActivity once access is granted. The button only opens the settings screen, and
 * the check itself happens in onResume. onResume runs again when the user returns, so granting
 * access and coming back starts MainActivity and finishes this screen.
 */
package com.fast.charging.activities.View.tutorial;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import renrorix.charger.faster.booster.R;

import com.fast.charging.activities.View.main.MainActivity;

public class SoundPermissionActivity extends AppCompatActivity {
    NotificationManager notificationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_permission);
        Button button = findViewById(R.id.bntSoundPre);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // isNotificationPolicyAccessGranted exists from API 23, so on older versions this screen
        // stays open.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Check if the notification policy access has been granted for the app
            if (notificationManager.isNotificationPolicyAccessGranted()) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }
    }
}
