package com.velletra.qbnoveldq;

import android.app.Activity;

import com.velletra.qbnoveldq.activitys.AdBannerFullActivity;

/**
 * 页面跳转
 */
public class AppRouter {

    //阅读页全屏原生广告
    public static void showAdBannerFullActivity(Activity activity, int pageBackground, int type) {
        activity.startActivity(AdBannerFullActivity.newIntent(activity, pageBackground, type));
    }
}
