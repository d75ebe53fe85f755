/*
 * Process-wide static fields for push channel app ids and keys and for the ids received on
 * registration. Nothing here saves them, so they are lost when the process ends.
 */
package com.telrelia.pushsdk.data;

/**
 * 推送配置与注册得到的id
 */
public class PushCache {
    public static String HUAWEI_PUSH_APP_ID;
    public static String XIAOMI_PUSH_APP_ID;
    public static String XIAOMI_PUSH_APP_KEY;
    public static String OPPO_PUSH_APP_KEY;
    public static String OPPO_PUSH_APP_SECRET;
    public static String VIVO_PUSH_APP_ID;
    public static String VIVO_PUSH_APP_KEY;

    /** 极光/vivo/小米 的 registerId */
    public static String REGISTER_ID;
    /** 华为/OPPO 的 token */
    public static String PUSH_TOKEN;
    public static String JPUSH_REGISTER_ID;
    public static boolean REGISTER_FLAG;
}
