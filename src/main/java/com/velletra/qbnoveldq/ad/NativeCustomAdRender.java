/*
 * Builds a vertical layout of title, media frame and description once per instance. Callers add
 * getCustomView to their screen, use getMediaView as the empty frame between the two texts, and
 * call renderView to fill the texts.
 */
package com.velletra.qbnoveldq.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gatherad.sdk.data.entity.NativeCustomAdInfo;

/**
 * 自渲染原生广告：标题、素材区、描述
 */
public class NativeCustomAdRender {

    private LinearLayout customView;
    private FrameLayout mediaView;
    private TextView tvTitle;
    private TextView tvDesc;

    public NativeCustomAdRender(Activity activity) {
        customView = new LinearLayout(activity);
        customView.setOrientation(LinearLayout.VERTICAL);
        tvTitle = new TextView(activity);
        mediaView = new FrameLayout(activity);
        tvDesc = new TextView(activity);
        customView.addView(tvTitle);
        customView.addView(mediaView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        customView.addView(tvDesc);
    }

    public View getCustomView() {
        return customView;
    }

    public ViewGroup getMediaView() {
        return mediaView;
    }

    //填充广告内容，没有标题时不展示
    public boolean renderView(Activity activity, NativeCustomAdInfo adInfo) {
        // Returns false for null info, an empty title or a finishing activity and leaves the
        // previous texts in place, so the caller can choose not to show the view.
        if (adInfo == null || TextUtils.isEmpty(adInfo.getTitle()) || activity.isFinishing()) {
            return false;
        }
        tvTitle.setText(adInfo.getTitle());
        tvDesc.setText(adInfo.getDesc());
        return true;
    }
}
