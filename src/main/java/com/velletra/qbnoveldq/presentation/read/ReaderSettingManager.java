/*
 * Keeps every reading setting in one private SharedPreferences file behind a process-wide
 * singleton. init must run once before getInstance, which otherwise returns null. Each getter
 * reads one key with a fixed default, and each setter writes one key with apply, which updates
 * memory at once and writes the file asynchronously. Theme colors are stored as resolved ARGB ints
 * rather than resource ids, and ReadTheme.getReadTheme maps them back to a theme.
 */
package com.velletra.qbnoveldq.presentation.read;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 阅读设置（字号、主题、翻页模式、亮度、护眼、音量键翻页、自动阅读速度）
 */
public class ReaderSettingManager {

    private static final String PREFS_NAME = "reader_setting";
    private static final String K_BRIGHTNESS_AUTO = "brightness_auto";
    private static final String K_BRIGHTNESS = "brightness";
    private static final String K_TEXT_SIZE = "text_size";
    private static final String K_PAGE_BACKGROUND = "page_background";
    private static final String K_TEXT_COLOR = "text_color";
    private static final String K_PAGE_MODE = "page_mode";
    private static final String K_EYE_PROTECTION = "eye_protection";
    private static final String K_VOLUME_TURN_PAGE = "volume_turn_page";
    private static final String K_AUTO_SPEED = "auto_speed";

    /**
     * volatile so that the double-checked init publishes a fully built instance to other threads.
     */
    private static volatile ReaderSettingManager sInstance;
    private final SharedPreferences mPrefs;

    private ReaderSettingManager(Context context) {
        // Holds only the application context, so an Activity passed to init is not retained.
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Once an instance exists, later calls are ignored whatever context they pass.
     */
    public static void init(Context context) {
        if (sInstance == null) {
            synchronized (ReaderSettingManager.class) {
                if (sInstance == null) {
                    sInstance = new ReaderSettingManager(context);
                }
            }
        }
    }

    public static ReaderSettingManager getInstance() {
        return sInstance;
    }

    public boolean isBrightnessAuto() {
        return mPrefs.getBoolean(K_BRIGHTNESS_AUTO, true);
    }

    public void setBrightnessAuto(boolean auto) {
        mPrefs.edit().putBoolean(K_BRIGHTNESS_AUTO, auto).apply();
    }

    // 0-255
    public int getBrightness() {
        // Default of 150 on the 0-255 scale is used until the user moves the brightness slider.
        return mPrefs.getInt(K_BRIGHTNESS, 150);
    }

    public void setBrightness(int brightness) {
        mPrefs.edit().putInt(K_BRIGHTNESS, brightness).apply();
    }

    // sp
    public int getTextSize() {
        return mPrefs.getInt(K_TEXT_SIZE, 18);
    }

    public void setTextSize(int size) {
        mPrefs.edit().putInt(K_TEXT_SIZE, size).apply();
    }

    public int getPageBackground() {
        // Default is the WHITE theme background, resolved when read; the text color below works
        // the same way.
        return mPrefs.getInt(K_PAGE_BACKGROUND, ReadTheme.WHITE.getPageBackground());
    }

    public void setPageBackground(int color) {
        mPrefs.edit().putInt(K_PAGE_BACKGROUND, color).apply();
    }

    public int getTextColor() {
        return mPrefs.getInt(K_TEXT_COLOR, ReadTheme.WHITE.getTextColor());
    }

    public void setTextColor(int color) {
        mPrefs.edit().putInt(K_TEXT_COLOR, color).apply();
    }

    // 4 为上下滑动，其它为左右翻页
    public int getPageMode() {
        // Default 0 means left-right page turning.
        return mPrefs.getInt(K_PAGE_MODE, 0);
    }

    public void setPageMode(int mode) {
        mPrefs.edit().putInt(K_PAGE_MODE, mode).apply();
    }

    public boolean isEyeProtection() {
        return mPrefs.getBoolean(K_EYE_PROTECTION, false);
    }

    public void setEyeProtection(boolean eyeProtection) {
        mPrefs.edit().putBoolean(K_EYE_PROTECTION, eyeProtection).apply();
    }

    public boolean isVolumeTurnPage() {
        return mPrefs.getBoolean(K_VOLUME_TURN_PAGE, false);
    }

    public void setVolumeTurnPage(boolean volumeTurnPage) {
        mPrefs.edit().putBoolean(K_VOLUME_TURN_PAGE, volumeTurnPage).apply();
    }

    // 每页停留秒数：18、14、10、6、2
    public int getAutoSpeed() {
        // Default is 10 seconds per page.
        return mPrefs.getInt(K_AUTO_SPEED, 10);
    }

    public void setAutoSpeed(int speed) {
        mPrefs.edit().putInt(K_AUTO_SPEED, speed).apply();
    }
}
