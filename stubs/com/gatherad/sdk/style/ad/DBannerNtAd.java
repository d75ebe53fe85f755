// Stand-in for the GatherAd ad SDK: a banner put into the given container.
package com.gatherad.sdk.style.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.gatherad.sdk.style.listeners.OnAdRequestListener;

public class DBannerNtAd extends DNativeAd {

    public DBannerNtAd(String adId) {
        super(adId);
    }

    public DBannerNtAd setRefreshTime(int millis) {
        return this;
    }

    @Override
    public DBannerNtAd setAdSize(float widthDp, float heightDp) {
        return this;
    }

    public void requestAd(final Activity activity, final OnAdRequestListener listener) {
        AdViews.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
