/*
 * Static wrapper over the push_sdk SharedPreferences file, kept separate from the app's own
 * preferences.
 */
package com.telrelia.pushsdk.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 推送SDK自己的 SharedPreferences
 */
public class PreferencesUtils {

    private static SharedPreferences mSp;

    public static void init(Context context) {
        // init must run before any other method; until then mSp is null and every call throws
        // NullPointerException.
        mSp = context.getSharedPreferences("push_sdk", Context.MODE_PRIVATE);
    }

    public static void putInt(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return mSp.getInt(key, defValue);
    }

    public static void putString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return mSp.getString(key, defValue);
    }
}
