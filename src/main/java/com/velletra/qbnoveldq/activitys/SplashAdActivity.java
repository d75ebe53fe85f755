/*
 * Shows a second splash ad under its own ad ID when the restart-ad switch is on, and otherwise
 * finishes at once. Ad failure, time-over, close and a tap on the skip label all call doFinishAd.
 * That method only finishes this activity and starts no other screen.
 */
package com.velletra.qbnoveldq.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gatherad.sdk.GatherAdService;
import com.gatherad.sdk.style.ad.DSplashAd;
import com.gatherad.sdk.style.listeners.OnSplashAdEventListener;
import com.gyf.barlibrary.ImmersionBar;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.util.SwitchUtil;

public class SplashAdActivity extends AppCompatActivity {
    private FrameLayout splashContainer;
    private TextView skipView;
    private TextView adView;
    private DSplashAd mSplashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ad);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        splashContainer = findViewById(R.id.splash_container);
        skipView = findViewById(R.id.skip_view);
        adView = findViewById(R.id.ad_view);
        loadSplashAd();
    }

    private void loadSplashAd() {
        // The switch is checked before any ad request, so with it off no ad is loaded and the
        // layout shows only briefly.
        if (!SwitchUtil.isShowRestartAd()){
            finish();
            return;
        }
        mSplashAd = GatherAdService.splashAd("d56c6b2f433d53a3");
        mSplashAd.setCustomSkipView(adView).showAd(SplashAdActivity.this, splashContainer, new OnSplashAdEventListener() {
            @Override
            public void onAdShowLoadFail(int code, String msg) {
                doFinishAd();
            }

            @Override
            public void onAdTimeOver() {
                doFinishAd();
            }

            @Override
            public void onAdShowLoaded() {

            }

            @Override
            public void onAdShow() {
                // Unlike the launch splash, the custom skip label is shown for every ad platform.
                skipView.setVisibility(View.VISIBLE);
                skipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doFinishAd();
                    }
                });
            }

            @Override
            public void onAdClose() {
                doFinishAd();
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdTick(long millisUntilFinished) {
                // Rounds the remaining time to whole seconds: 1499 ms shows 1, 1500 ms shows 2.
                skipView.setText(String.format("点击跳过 %d", Math.round(millisUntilFinished / 1000f)));
            }
        });
    }

    /**
     * Single exit point shared by every end-of-ad callback.
     */
    private void doFinishAd(){
        finish();
    }
}
