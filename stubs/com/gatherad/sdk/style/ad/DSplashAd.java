// Stand-in for the GatherAd ad SDK: a splash ad that fills its container and counts down three seconds.
package com.gatherad.sdk.style.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.gatherad.sdk.data.entity.AdShowInfo;
import com.gatherad.sdk.style.listeners.OnSplashAdEventListener;

public class DSplashAd {

    private static final long SHOW_TIME = 3000;
    private final String adId;
    private View customSkipView;
    private boolean ended;

    public DSplashAd(String adId) {
        this.adId = adId;
    }

    public DSplashAd setCustomSkipView(View view) {
        customSkipView = view;
        return this;
    }

    public AdShowInfo getAdShowInfo() {
        return new AdShowInfo("local");
    }

    public void showAd(final Activity activity, final ViewGroup container, final OnSplashAdEventListener listener) {
        AdViews.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) return;
                View ad = AdViews.placeholder(activity, "开屏广告 " + adId);
                ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                    }
                });
                container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (customSkipView != null) {
                    customSkipView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            end(activity, listener, false);
                        }
                    });
                }
                listener.onAdShowLoaded();
                listener.onAdShow();
                tick(activity, listener, SHOW_TIME);
            }
        });
    }

    private void tick(final Activity activity, final OnSplashAdEventListener listener, final long left) {
        if (ended || activity.isFinishing()) return;
        if (left <= 0) {
            end(activity, listener, true);
            return;
        }
        listener.onAdTick(left);
        AdViews.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick(activity, listener, left - 1000);
            }
        }, 1000);
    }

    private void end(Activity activity, OnSplashAdEventListener listener, boolean timeOver) {
        if (ended || activity.isFinishing()) return;
        ended = true;
        if (timeOver) {
            listener.onAdTimeOver();
        } else {
            listener.onAdClose();
        }
    }
}
