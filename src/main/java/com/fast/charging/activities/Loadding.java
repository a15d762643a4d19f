package com.fast.charging.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import renrorix.charger.faster.booster.R;

/**
 * Shows a 0-100 progress bar over about five seconds, then an activated icon, then closes itself
 * four seconds later.
 */
public class Loadding extends AppCompatActivity {
    ProgressBar progressBar;
    private int progress = 0;
    private Handler handler = new Handler();
    TextView statusText;

    /**
     * Back is swallowed, so this screen only closes through the delayed finish() below.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setProgress(0);
        progressBar.setMax(100);

        statusText = findViewById(R.id.idtextview);
        new Thread(new Runnable() {
            public void run() {
                // 101 steps of 50 ms each, so the bar takes about 5 seconds to fill.
                while (progress <= 100) {
                    final int posted = progress;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // This runs on the main thread with the value progress had when it
                            // was posted, however late it runs.
                            progressBar.setProgress(posted);
                            if (posted == 100) {

                                progressBar.setVisibility(View.GONE);
                                final ImageView imageView = findViewById(R.id.active);
                                imageView.setImageResource(R.drawable.ic_activate);
                                // Grows from zero to full size around the view's centre;
                                // fill-after keeps it at full size once the animation ends.
                                final ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5F
                                        , Animation.RELATIVE_TO_SELF, 0.5F);
                                scaleAnimation.setDuration(1000);
                                scaleAnimation.setFillAfter(true);
                                imageView.startAnimation(scaleAnimation);
                                imageView.setBackgroundResource(R.drawable.cricle_image_active);

                                statusText.setText(getString(R.string.startchargingDone));
                                findViewById(R.id.activeLoading).setVisibility(View.GONE);
                                // Leaves the "done" state on screen for 4 seconds before closing.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 4000);

                            }
                        }
                    });
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Incremented after the post, so the UI sees the value from before this
                    // increment.
                    progress++;
                }

            }
        }).start();
    }
}
