/*
 * Shows the splash layout, starts SplashActivity and finishes at once, so this screen does not
 * stay in the back stack.
 */
package com.velletra.qbnoveldq.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velletra.qbnoveldq.R;

public class SplashHomeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        startActivity(new Intent(SplashHomeActivity.this, SplashActivity.class));
        finish();
    }
}
