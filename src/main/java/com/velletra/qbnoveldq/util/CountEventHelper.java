/*
 * Forwards analytics events and page timing calls to MobclickAgent. onPageStart and onPageEnd
 * should be called in pairs with the same page name so the time between them can be measured.
 */
package com.velletra.qbnoveldq.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 统计事件
 */
public class CountEventHelper {

    public static void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    //页面时长统计开始
    public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    //页面时长统计结束
    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    //发现页各频道点击
    public static void countExploreTab(Context context, String tabName) {
        // Uses a fixed event id, with the tab name passed as the label.
        MobclickAgent.onEvent(context, "explore_tab_click", tabName);
    }
}
