// Stand-in for the GatherAd ad SDK: an interstitial shown over the activity until it is closed.
package com.gatherad.sdk.style.ad;

import android.app.Activity;
import android.view.View;

import com.gatherad.sdk.style.listeners.OnAdEventListener;
import com.gatherad.sdk.style.listeners.OnAdRequestListener;

public class DInterstitialAd {

    private final String adId;

    public DInterstitialAd(String adId) {
        this.adId = adId;
    }

    public DInterstitialAd setAdSize(float widthDp, float heightDp) {
        return this;
    }

    public void requestAd(Activity activity, final OnAdRequestListener listener) {
        AdViews.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded();
            }
        });
    }

    public void showAd(final Activity activity, final OnAdEventListener listener) {
        AdViews.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) return;
                View ad = AdViews.showFullScreen(activity, "插屏广告 " + adId, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClick();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClose();
                    }
                }).getWindow().getDecorView();
                listener.onAdShowLoaded();
                listener.onRenderSuccess(ad);
                listener.onAdShow();
            }
        });
    }
}
