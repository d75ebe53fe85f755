// Stand-in for the GatherAd ad SDK: events of a shown native, banner or interstitial ad.
package com.gatherad.sdk.style.listeners;

import android.view.View;

public interface OnAdEventListener {
    void onAdShowLoaded();

    void onAdShowLoadFail(int code, String msg);

    void onRenderSuccess(View adView);

    void onRenderFail(int code, String msg);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
