/*
 * Thin wrapper that reads the night mode flag through the shared preferences helper.
 */
package com.velletra.qbnoveldq.util;

import com.velletra.qbnoveldq.db.PreferencesHelper;

public class AppConfig {

    // 夜间模式：与菜单切换时写入的是同一个设置
    public static boolean isNightMode() {
        return PreferencesHelper.getInstance().isNightMode();
    }
}
