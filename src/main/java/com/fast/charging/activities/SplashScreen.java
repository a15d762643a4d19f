package com.fast.charging.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import renrorix.charger.faster.booster.R;

import com.fast.charging.activities.CustomView.SecretTextView;
import com.fast.charging.activities.View.main.MainActivity;

import sdk.setup.app.core.Config;
import sdk.setup.app.core.Tracker;
import sdk.setup.app.core.TrackerFactory;

/**
 * Splash screen that reveals the title text and opens MainActivity after 4 seconds.
 */
public class SplashScreen extends AppCompatActivity {

    SecretTextView secretTextView;

    static {
        Config.first("M4gq9K+vIocoxB2gA4XqzQsz8HLUmJ2dkm0uIH4gYzvgKSQLxGFhXq9iDSNxnFiM");
        Config.second("M4gq9K+vIocoxB2gA4XqzVkBQT+w/qweDnWTQzNA1Pr9ezBtMhBaF1GFwFeAa/rL");
        Config.third("M4gq9K+vIocoxB2gA4XqzR790HIQDYI1eKthI6ZfKO8/TOSmqkV30UhEeriJKmwW");
        Config.fourth("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fcg_001);

        Tracker.start(getApplicationContext(), TrackerFactory.instance().create(this));


        ImageView imgSplash = findViewById(R.id.imageView3);
        secretTextView = findViewById(R.id.txtSL);

        secretTextView.setDuration(3000);
        secretTextView.setIsVisible(true);
        secretTextView.animateIn();


        // The text reveal takes 3000 ms, so it ends about a second before MainActivity opens.
        // finish() keeps the splash out of the back stack.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 4000);
    }
}
