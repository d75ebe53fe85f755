/*
 * Small helpers for reading prefixed manifest meta-data, getting the package name and comparing
 * dotted version strings.
 */
package com.telrelia.pushsdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.common.theone.utils.device.DDMHSystemUtil;

public class Utils {

    /**
     * 读取形如 appid=123 的 meta-data，返回 = 后面的值
     */
    public static String getMetaDataValue(Context context, String metaDataKey, String prefix) {
        String value = DDMHSystemUtil.getKeyMetaValue(context, metaDataKey);
        // Example: the value "appid=123" with prefix "appid" gives "123". A value without that
        // prefix, or an empty one, is returned unchanged.
        if (!TextUtils.isEmpty(value) && value.startsWith(prefix + "=")) {
            return value.substring(prefix.length() + 1);
        }
        return value;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * @return version 不低于 minVersion 时为 true，如 ("5.1.0", "8.0.0") 为 true
     */
    public static boolean compareVersionName(String minVersion, String version) {
        String[] min = minVersion.split("\\.");
        String[] cur = version.split("\\.");
        // Missing parts count as 0, so "8.0" equals "8.0.0". The first part that differs decides
        // the result: ("5.1.0", "5.10") compares 1 with 10 and returns true.
        for (int i = 0; i < Math.max(min.length, cur.length); i++) {
            int minPart = i < min.length ? NumberUtil.strToInt(min[i]) : 0;
            int curPart = i < cur.length ? NumberUtil.strToInt(cur[i]) : 0;
            if (minPart != curPart) {
                return curPart > minPart;
            }
        }
        // Equal versions count as meeting the minimum.
        return true;
    }
}
