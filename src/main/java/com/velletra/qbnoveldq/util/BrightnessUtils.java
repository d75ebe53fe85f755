/*
 * Changes brightness for one activity window only, by writing screenBrightness into the window's
 * layout params and leaving the system setting untouched.
 */
package com.velletra.qbnoveldq.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 阅读页亮度（只改当前窗口）
 */
public class BrightnessUtils {

    // 跟随系统亮度
    public static void setUseSystemBrightness(Activity activity) {
        setWindowBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    // brightness: 0-255
    public static void setBrightness(Activity activity, int brightness) {
        // Clamps to 1..255 before scaling to 0..1, so the window never gets 0; for example 128
        // becomes about 0.502 and 300 becomes 1.0.
        setWindowBrightness(activity, Math.max(1, Math.min(255, brightness)) / 255f);
    }

    private static void setWindowBrightness(Activity activity, float value) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = value;
        activity.getWindow().setAttributes(lp);
    }
}
