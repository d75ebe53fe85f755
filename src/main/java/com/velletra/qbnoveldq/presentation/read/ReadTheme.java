/*
 * Maps each reading theme to a pair of color resources and resolves them to ARGB ints on demand,
 * so settings can store plain colors and getReadTheme can turn those colors back into a theme.
 */
package com.velletra.qbnoveldq.presentation.read;

import android.support.v4.content.ContextCompat;

import com.velletra.qbnoveldq.App;
import com.velletra.qbnoveldq.R;

/**
 * 阅读主题：页面背景色与文字颜色
 */
public enum ReadTheme {
    WHITE(R.color.read_theme_white_page_background, R.color.read_theme_white_text),
    GREEN(R.color.read_theme_green_page_background, R.color.read_theme_green_text),
    AMBER(R.color.read_theme_amber_page_background, R.color.read_theme_amber_text),
    BROWN(R.color.read_theme_brown_page_background, R.color.read_theme_brown_text),
    BLACK(R.color.read_theme_pic_white_page_background, R.color.read_theme_pic_white_text),
    IMGTwo(R.color.read_theme_black_page_background, R.color.read_theme_black_text),
    NIGHT(R.color.read_theme_night_page_background, R.color.read_theme_night_text);

    private final int pageBackgroundRes;
    private final int textColorRes;

    ReadTheme(int pageBackgroundRes, int textColorRes) {
        this.pageBackgroundRes = pageBackgroundRes;
        this.textColorRes = textColorRes;
    }

    /**
     * Resolved through the application context on every call rather than cached, so the result
     * follows the current resources.
     */
    public int getPageBackground() {
        return ContextCompat.getColor(App.context(), pageBackgroundRes);
    }

    public int getTextColor() {
        return ContextCompat.getColor(App.context(), textColorRes);
    }

    // 按颜色找主题，找不到时为 WHITE
    public static ReadTheme getReadTheme(int pageBackground, int textColor) {
        // First pass needs both colors to match. The second pass accepts the background alone, so
        // a pair whose text color differs still resolves to the theme with that background. Only
        // when neither pass hits does it fall back to WHITE.
        for (ReadTheme theme : values()) {
            if (theme.getPageBackground() == pageBackground && theme.getTextColor() == textColor) {
                return theme;
            }
        }
        for (ReadTheme theme : values()) {
            if (theme.getPageBackground() == pageBackground) {
                return theme;
            }
        }
        return WHITE;
    }
}
