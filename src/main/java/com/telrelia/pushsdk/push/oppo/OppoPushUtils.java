/*
 * Wraps the Heytap push client. Each getInstance call creates a new instance whose constructor
 * runs HeytapPushManager.init again with the SDK context. isSupportPush and registerPush then
 * forward to the library. Registration results arrive asynchronously through the
 * ICallBackResultService callback: code 0 stores the returned ID as PushCache.PUSH_TOKEN and asks
 * DDMHPushManager to apply the alias, while the other callbacks only log or do nothing.
 */
package com.telrelia.pushsdk.push.oppo;

import android.content.Context;

import com.telrelia.pushsdk.DDMHPushSDK;
import com.telrelia.pushsdk.data.PushCache;
import com.telrelia.pushsdk.push.DDMHPushManager;
import com.telrelia.pushsdk.utils.LogUtils;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;

public class OppoPushUtils {

    private OppoPushUtils() {
        HeytapPushManager.init(DDMHPushSDK.getContext(), true);
    }

    public static OppoPushUtils getInstance() {
        return new OppoPushUtils();
    }


    /**
     * 判断手机系统是否支持推送服务
     */
    public boolean isSupportPush() {
        return HeytapPushManager.isSupportPush(DDMHPushSDK.getContext());
    }

    /**
     * Uses the context it is given rather than the SDK context, and passes appKey and appSecret
     * straight to HeytapPushManager.register.
     */
    public void registerPush(Context context, String appKey, String appSecret) {
        HeytapPushManager.register(context, appKey, appSecret, new ICallBackResultService() {

            @Override
            public void onRegister(int code, String registerId) {
                LogUtils.LogE("PushSDK", "OPPO onRegister---> code:" + code + ",registerId: " + registerId);
                // A non-zero code is only logged above; it leaves PUSH_TOKEN unchanged and skips
                // applyAlias.
                if (code == 0) {
                    PushCache.PUSH_TOKEN = registerId;
                    DDMHPushManager.get().applyAlias();
                }
            }

            @Override
            public void onUnRegister(int code) {
                LogUtils.showLogD("PushSDK", "onUnRegister---> " + code);

            }

            // Errors are dropped without any log line.
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onGetPushStatus(int code, int status) {
                LogUtils.i("PushSDK", "onGetPushStatus---> i:" + code + ",i1: " + status);

            }

            @Override
            public void onSetPushTime(int code, String time) {
                LogUtils.i("PushSDK", "onSetPushTime---> i:" + code + " s: " + time);

            }

            @Override
            public void onGetNotificationStatus(int code, int status) {
                LogUtils.i("PushSDK", "onGetNotificationStatus---> i:" + code + " i1:" + status);

            }
        });
    }
}
