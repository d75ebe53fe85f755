// Stand-in for the GatherAd ad SDK: load result of an ad request.
package com.gatherad.sdk.style.listeners;

public interface OnAdRequestListener {
    void onAdLoaded();

    void onAdLoadFail(int code, String msg);
}
