// Stand-in for the Theone SDK: remembers which runtime permissions the app has asked for.
package com.common.theone.privacy;

import android.content.Context;

import com.common.theone.utils.ConfigUtils;

public class PermissionUtils {

    private static final String PREFS = "theone_permission";

    /** 是否已经申请过该权限 */
    public static boolean isApply(String permission) {
        return ConfigUtils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(permission, false);
    }

    /** 记下已申请该权限 */
    public static void savePermission(String permission) {
        ConfigUtils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(permission, true).apply();
    }
}
