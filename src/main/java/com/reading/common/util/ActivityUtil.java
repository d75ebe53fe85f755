/*
 * Reports whether an Activity is null, finishing or already destroyed, so callers can skip UI
 * work.
 */
package com.reading.common.util;

import android.app.Activity;

public class ActivityUtil {

    /** 页面已关闭或正在关闭 */
    public static boolean isInactive(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
