/*
 * Keeps the application Context in a static field and forwards push registration to
 * DDMHPushManager.
 */
package com.telrelia.pushsdk;

import android.content.Context;

import com.telrelia.pushsdk.push.DDMHPushManager;

/**
 * 推送SDK入口：宿主 Application 里 init，用户同意隐私协议后 registerPush
 */
public class DDMHPushSDK {

    private static Context mContext;

    public static void init(Context context) {
        // Storing the application context rather than the passed one avoids holding on to an
        // Activity. init must run first, because getContext and registerPush otherwise see null.
        mContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }

    /** 注册推送（厂商通道 + 极光） */
    public static void registerPush() {
        DDMHPushManager.get().registerPush(getContext());
    }
}
