/*
 * Shows or hides the status and navigation bars by setting or clearing bits in the decor view's
 * system UI visibility. The helpers merge with the current flags so other bits survive.
 */
package com.velletra.qbnoveldq.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

/**
 * 状态栏、导航栏的显示与隐藏
 */
public class SystemBarUtils {

    private static final int UNSTABLE_STATUS = View.SYSTEM_UI_FLAG_FULLSCREEN;
    /**
     * The system clears HIDE_NAVIGATION on user touch, so the navigation bar can reappear without
     * a call to showUnStableNavBar.
     */
    private static final int UNSTABLE_NAV = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

    // 透明状态栏，内容延伸到状态栏下
    public static void transparentStatusBar(Activity activity) {
        // Translucent status has to be cleared, and the window has to draw system bar backgrounds,
        // or setStatusBarColor has no effect.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lays content under the status bar, and LAYOUT_STABLE keeps the insets
        // fixed when the bars are later shown or hidden.
        addFlags(activity.getWindow().getDecorView(), View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void showUnStableStatusBar(Activity activity) {
        clearFlags(activity.getWindow().getDecorView(), UNSTABLE_STATUS);
    }

    public static void hideUnStableStatusBar(Activity activity) {
        addFlags(activity.getWindow().getDecorView(), UNSTABLE_STATUS);
    }

    public static void showUnStableNavBar(Activity activity) {
        clearFlags(activity.getWindow().getDecorView(), UNSTABLE_NAV);
    }

    private static void addFlags(View view, int flags) {
        view.setSystemUiVisibility(view.getSystemUiVisibility() | flags);
    }

    private static void clearFlags(View view, int flags) {
        // AND with the complement clears only the given bits; for example, removing 0x4 from 0x604
        // leaves 0x600.
        view.setSystemUiVisibility(view.getSystemUiVisibility() & ~flags);
    }
}
