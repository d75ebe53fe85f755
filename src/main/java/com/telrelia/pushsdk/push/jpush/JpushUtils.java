/*
 * Wraps the JPush client calls for starting the service, stopping and resuming it, checking
 * whether it is stopped and setting an alias. Each getInstance call builds a new wrapper, and that
 * wrapper reads DDMHPushSDK.getContext() into mContext as it is built, so the SDK context must be
 * available before then.
 */
package com.telrelia.pushsdk.push.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.telrelia.pushsdk.DDMHPushSDK;

public class JpushUtils {
    private static final String TAG = "JpushUtils";

    private Context mContext = DDMHPushSDK.getContext();

    private JpushUtils() {

    }

    public static JpushUtils getInstance() {
        return new JpushUtils();
    }

    /**
     * 初始化极光推送服务
     */
    public void init() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(mContext);
    }

    /**
     * 关闭Push服务
     */
    public void stopPush() {
        JPushInterface.stopPush(mContext);
    }

    /**
     * 重新开启Push服务
     */
    public void resumePush() {
        JPushInterface.resumePush(DDMHPushSDK.getContext());
    }

    /**
     * 判断Push服务是否已关闭
     */
    public boolean isPushStopped() {
        return JPushInterface.isPushStopped(DDMHPushSDK.getContext());
    }

    /**
     * 设置别名
     */
    public void setAlias(String alias) {
        // The sequence is fixed at 1, so the results that JPush reports back for separate alias
        // requests all carry the same sequence.
        int sequence = 1;
        JPushInterface.setAlias(DDMHPushSDK.getContext(), sequence, alias);
    }
}
