// Stand-in for the GatherAd ad SDK: a self-rendered native ad; the app's own view is handed back to render, its click views report clicks.
package com.gatherad.sdk.style.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gatherad.sdk.data.entity.NativeCustomAdInfo;
import com.gatherad.sdk.style.listeners.OnNativeCustomAdListener;

import java.util.List;

public class DNativeCustomAd {

    private final String adId;
    private List<View> clickViews;
    private ViewGroup customView;
    private ViewGroup mediaView;

    public DNativeCustomAd(String adId) {
        this.adId = adId;
    }

    public DNativeCustomAd setClickViewList(List<View> views) {
        clickViews = views;
        return this;
    }

    public DNativeCustomAd setCustomView(ViewGroup view) {
        customView = view;
        return this;
    }

    public DNativeCustomAd setAdMediaView(ViewGroup view) {
        mediaView = view;
        return this;
    }

    public void requestAd(final Context context, final OnNativeCustomAdListener listener) {
        AdViews.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded();
                if (mediaView != null) {
                    mediaView.removeAllViews();
                    mediaView.addView(AdViews.placeholder(context, "广告图片"));
                }
                if (clickViews != null) {
                    for (View v : clickViews) {
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onAdClick();
                            }
                        });
                    }
                }
                listener.onRenderView(customView, new NativeCustomAdInfo("广告 " + adId, "广告描述"));
                listener.onAdShow();
            }
        });
    }
}
