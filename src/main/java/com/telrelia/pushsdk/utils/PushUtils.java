/*
 * Device and package helpers. getDeviceBrand returns Build.BRAND, openPackByName launches an
 * installed app or sends the user to its market page when the app is missing, and getMetaDataValue
 * reads manifest meta-data. The methods that start an Activity add FLAG_ACTIVITY_NEW_TASK, so a
 * non-Activity Context can be used.
 */
package com.telrelia.pushsdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.common.theone.utils.device.DDMHSystemUtil;

public class PushUtils {

    /**
     * 获取设备品牌标志
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static void openPackByName(Context context, String packageName) {
        if (isPkgInstalled(context, packageName)) {
            PackageManager pm = context.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            // An app without a launcher screen has nothing to open. NEW_TASK is needed when the
            // context is not an Activity.
            if (intent == null) return;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // A package that is not installed goes to the market page instead.
            toDownload(context, packageName);
        }
    }

    private static boolean isPkgInstalled(Context context, String pkgname) {
        PackageInfo packageInfo;
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, and that is
            // mapped to false.
            packageInfo = context.getPackageManager().getPackageInfo(pkgname, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        return packageInfo != null;
    }

    /**
     * 跳转应用市场下载
     */
    public static void toDownload(Context context, String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * 获取 metaData 数据
     * @return String metaData 数据
     */
    public static String getMetaDataValue(Context context, String metaDataKey) {
        try {
            // The DDMHSystemUtil value is tried first. If it is empty, the raw meta-data Bundle is
            // read as an int, which fits purely numeric values that Android stores as integers;
            // for example, 123456 returns "123456". A missing or non-int key gives "0", and a null
            // Bundle throws, so "" is returned.
            String metaData = DDMHSystemUtil.getMetaValue(context, metaDataKey);
            if (!TextUtils.isEmpty(metaData)) {
                return metaData;
            } else {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                return "" + appInfo.metaData.getInt(metaDataKey);
            }
        } catch (Exception ignored) {
            return "";
        }
    }
}
