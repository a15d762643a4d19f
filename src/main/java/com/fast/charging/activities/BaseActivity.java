package com.fast.charging.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's home screen.
 */
public class BaseActivity extends AppCompatActivity {
}
