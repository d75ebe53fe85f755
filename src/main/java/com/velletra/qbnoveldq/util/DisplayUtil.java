/*
 * Looks up the platform status bar height dimension by name and returns its pixel size.
 */
package com.velletra.qbnoveldq.util;

import android.content.Context;

/**
 * 屏幕相关
 */
public class DisplayUtil {

    /** 状态栏高度（px），取不到时为 0 */
    public static int getStateBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 for a resource it cannot find, hence the > 0 check.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
