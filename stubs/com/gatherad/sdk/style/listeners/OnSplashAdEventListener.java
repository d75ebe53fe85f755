// Stand-in for the GatherAd ad SDK: events of a splash ad.
package com.gatherad.sdk.style.listeners;

public interface OnSplashAdEventListener {
    void onAdShowLoaded();

    void onAdShowLoadFail(int code, String msg);

    void onAdTimeOver();

    void onAdShow();

    void onAdClose();

    void onAdClick();

    void onAdTick(long millisUntilFinished);
}
