// Stand-in for the OPPO (Heytap) push SDK: supported on OPPO brands, registers with a local id.
package com.heytap.msp.push;

import android.content.Context;
import android.os.Build;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {

    private static String registerId;

    public static void init(Context context, boolean debug) {
    }

    /**
     * This stub decides by brand name only; the Heytap SDK checks whether the device's push
     * service is supported.
     */
    public static boolean isSupportPush(Context context) {
        String brand = String.valueOf(Build.BRAND).toUpperCase();
        return brand.contains("OPPO") || brand.contains("ONEPLUS") || brand.contains("REALME");
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (registerId == null) {
            registerId = "oppo-" + UUID.randomUUID().toString().substring(0, 8);
        }
        callback.onRegister(0, registerId);
    }
}
