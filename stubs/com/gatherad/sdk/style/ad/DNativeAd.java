// Stand-in for the GatherAd ad SDK: a template native ad put into the given container.
package com.gatherad.sdk.style.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.gatherad.sdk.style.listeners.OnAdEventListener;

public class DNativeAd {

    protected final String adId;
    protected View adView;

    public DNativeAd(String adId) {
        this.adId = adId;
    }

    public DNativeAd setBindDislike(boolean bindDislike) {
        return this;
    }

    public DNativeAd setAdSize(float widthDp, float heightDp) {
        return this;
    }

    public void showAd(final Activity activity, final ViewGroup container, final OnAdEventListener listener) {
        AdViews.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) return;
                adView = AdViews.placeholder(activity, "广告 " + adId);
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                    }
                });
                container.removeAllViews();
                container.addView(adView);
                listener.onAdShowLoaded();
                listener.onRenderSuccess(adView);
                listener.onAdShow();
            }
        });
    }
}
