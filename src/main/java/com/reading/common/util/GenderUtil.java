/*
 * Stores the reading-preference gender string and a flag recording whether the user has chosen it,
 * both kept in the shared PreferencesUtils store.
 */
package com.reading.common.util;

/**
 * 阅读喜好: gender "1" 男生, "0" 女生
 */
public class GenderUtil {

    private static final String KEY_GENDER = "gender";
    private static final String KEY_USER_LIKE = "setUserLike";

    public static boolean isSetUserLike() {
        return PreferencesUtils.getBoolean(KEY_USER_LIKE, false);
    }

    public static void setUserLike(boolean userLike) {
        PreferencesUtils.putBoolean(KEY_USER_LIKE, userLike);
    }

    public static String getGender() {
        // Returns null until setGender has been called, because PreferencesUtils.getString
        // defaults to null.
        return PreferencesUtils.getString(KEY_GENDER);
    }

    public static void setGender(String gender) {
        PreferencesUtils.putString(KEY_GENDER, gender);
    }
}
