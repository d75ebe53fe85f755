/*
 * Reads the app's own package details: version name and code, manifest meta-data values, and the
 * external-storage folder used for downloaded installers. Lookup failures become empty or zero
 * defaults instead of exceptions.
 */
package com.reading.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

public class PhoneUtil {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getCurrentVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** manifest 中 meta-data 的值, 没有时为 "" */
    public static String getMetaValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all. Non-string values
            // such as numbers become text through String.valueOf.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 安装包下载目录 */
    public static File createFiles() {
        // mkdirs also creates the qbnoveldq parent when it is missing; its return value is
        // ignored, so callers get the File whether or not creation worked.
        File dir = new File(Environment.getExternalStorageDirectory(), "qbnoveldq/apk");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
