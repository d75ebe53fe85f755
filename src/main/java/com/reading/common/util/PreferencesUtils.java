/*
 * Wraps one private SharedPreferences file, reading_common, for simple string and boolean values
 * and for the logged-in user's id, name, picture and access token. Every call looks the file up
 * again through App.context(), so App must be usable before any method here runs. Writes use
 * apply, which updates the in-memory values at once and saves them to disk in the background.
 */
package com.reading.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.velletra.qbnoveldq.App;

/**
 * 通用的 SharedPreferences 读写, 以及登录用户信息
 */
public class PreferencesUtils {

    private static final String PREFERENCE_NAME = "reading_common";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_USER_PIC = "userPic";
    private static final String KEY_ACCESS_TOKEN = "accessToken";
    private static final String KEY_PAY = "PAY";

    /**
     * The file is fetched on each call rather than cached; the platform hands back the same
     * instance for the same name.
     */
    private static SharedPreferences sp() {
        return App.context().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /** 没有存过时返回 null */
    public static String getString(String key) {
        // The null default lets callers tell a key that was never stored apart from one holding an
        // empty string.
        return sp().getString(key, null);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void setUserId(String userId) {
        putString(KEY_USER_ID, userId);
    }

    public static String getUserId() {
        return getString(KEY_USER_ID);
    }

    public static void setUserName(String userName) {
        putString(KEY_USER_NAME, userName);
    }

    public static String getUserName() {
        return getString(KEY_USER_NAME);
    }

    public static void setUserPic(String userPic) {
        putString(KEY_USER_PIC, userPic);
    }

    public static String getUserPic() {
        return getString(KEY_USER_PIC);
    }

    public static void setAccessToken(String accessToken) {
        putString(KEY_ACCESS_TOKEN, accessToken);
    }

    public static String getAccessToken() {
        return getString(KEY_ACCESS_TOKEN);
    }

    /** 付费页是否还要展示, 展示一次后置为 false */
    public static boolean payisShow() {
        // Returns true while the PAY key has never been written. Storing false takes putBoolean
        // with the key "PAY".
        return getBoolean(KEY_PAY, true);
    }
}
