package com.common.theone.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * Stand-in for the Theone SDK's ConfigUtils: the app's identity values and the server address.
 * The server address is the manifest meta-data BASE_URL (the system property BASE_URL overrides it).
 */
public class ConfigUtils {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getBaseUrl() {
        String url = System.getProperty("BASE_URL");
        return url != null ? url : getMetaValue("BASE_URL");
    }

    public static String getProductId() {
        return getMetaValue("PRODUCT_ID");
    }

    public static String getVestId() {
        return getMetaValue("VEST_ID");
    }

    public static String getChannel() {
        return getMetaValue("UMENG_CHANNEL");
    }

    public static String getPhoneType() {
        return "android";
    }

    public static String getVersionCode() {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /** a random id made once per install, as md5 */
    public static String getMd5Udid() {
        SharedPreferences sp = context.getSharedPreferences("theone_config", Context.MODE_PRIVATE);
        String udid = sp.getString("udid", null);
        if (udid == null) {
            udid = md5(UUID.randomUUID().toString());
            sp.edit().putString("udid", udid).apply();
        }
        return udid;
    }

    public static String getUserToken() {
        return context.getSharedPreferences("theone_config", Context.MODE_PRIVATE).getString("userToken", "");
    }

    private static String getMetaValue(String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            return s;
        }
    }
}
