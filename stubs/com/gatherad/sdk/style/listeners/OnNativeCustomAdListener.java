// Stand-in for the GatherAd ad SDK: events of a self-rendered native ad.
package com.gatherad.sdk.style.listeners;

import android.view.View;

import com.gatherad.sdk.data.entity.NativeCustomAdInfo;

public interface OnNativeCustomAdListener {
    void onAdLoaded();

    void onAdLoadFail(int code, String msg);

    void onRenderView(View view, NativeCustomAdInfo info);

    void onAdClick();

    void onAdShow();
}
