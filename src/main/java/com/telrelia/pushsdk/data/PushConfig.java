package com.telrelia.pushsdk.data;

public class PushConfig {
    /** 0: 极光  1: oppo  2: vivo  3: 华为 4: 小米 */
    public static int PUSH_FACTORY_TYPE = 0;
}
