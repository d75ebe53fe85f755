// Stand-in for the GatherAd ad SDK: a reward video shown over the activity; it plays at once and rewards, closing ends it.
package com.gatherad.sdk.style.ad;

import android.app.Activity;

import com.gatherad.sdk.style.listeners.OnAdRequestListener;
import com.gatherad.sdk.style.listeners.OnVideoAdListener;

public class DRewardVideoAd {

    protected final String adId;
    private android.app.Dialog dialog;

    public DRewardVideoAd(String adId) {
        this.adId = adId;
    }

    public void requestAd(Activity activity, final OnAdRequestListener listener) {
        AdViews.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded();
            }
        });
    }

    public void showAd(final Activity activity, final OnVideoAdListener listener) {
        AdViews.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) return;
                dialog = AdViews.showFullScreen(activity, "视频广告 " + adId, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClick();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClose();
                    }
                });
                listener.onAdShowLoaded();
                listener.onAdShow();
                listener.onVideoComplete();
                rewardVerify(listener);
            }
        });
    }

    protected void rewardVerify(OnVideoAdListener listener) {
        listener.onRewardVerify(true);
    }

    public void destroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }
}
