/*
 * Integer-dp alias for DensityUtil.dp2px, giving the same round-to-nearest result.
 */
package com.velletra.qbnoveldq.util;

import android.content.Context;

public class ScreenUtils {

    public static int dpToPx(Context context, int dp) {
        return DensityUtil.dp2px(context, dp);
    }
}
