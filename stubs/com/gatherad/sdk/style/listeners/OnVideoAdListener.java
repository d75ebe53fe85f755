// Stand-in for the GatherAd ad SDK: events of a reward or full-screen video ad.
package com.gatherad.sdk.style.listeners;

public interface OnVideoAdListener {
    void onAdShowLoaded();

    void onAdShowLoadFail(int code, String msg);

    void onVideoError();

    void onAdShow();

    void onAdClose();

    void onAdClick();

    void onRewardVerify(boolean verify);

    void onSkippedVideo();

    void onVideoComplete();
}
