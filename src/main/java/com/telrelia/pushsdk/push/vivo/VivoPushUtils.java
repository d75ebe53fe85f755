/*
 * Wraps the vivo PushClient for one context. The constructor initializes the client, isSupport
 * checks device support, turnOnPush starts the service and bindAlias binds an alias. Each
 * getInstance call creates a new wrapper and runs initialize again. The calls chain through
 * DDMHPushManager: a successful turnOnPush saves the registration ID in PushCache.REGISTER_ID and
 * calls applyAlias, and the bindAlias callback then calls registerPush.
 */
package com.telrelia.pushsdk.push.vivo;

import android.content.Context;

import com.telrelia.pushsdk.data.PushCache;
import com.telrelia.pushsdk.push.DDMHPushManager;
import com.telrelia.pushsdk.utils.LogUtils;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;

public class VivoPushUtils {

    private Context mContext;

    private VivoPushUtils(Context context) {
        this.mContext = context;
        // An initialize failure is only printed, so the wrapper is still returned and its later
        // methods still call PushClient.
        try {
            PushClient.getInstance(mContext).initialize();
        } catch (VivoPushException e) {
            e.printStackTrace();
        }
    }

    public static VivoPushUtils getInstance(Context context) {
        return new VivoPushUtils(context);
    }

    /**
     * 判断手机系统是否支持推送服务
     */
    public boolean isSupport() {
        return PushClient.getInstance(mContext).isSupport();
    }


    /**
     * 打开推送服务
     */
    public void turnOnPush() {
        PushClient.getInstance(mContext).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                LogUtils.LogE("PushSDK", "vivo turnOnPush onStateChanged -----> state: " + state);
                // Only state 0 reads the registration ID; any other state is logged and ends the
                // chain here.
                if (state == 0) {
                    String regId = PushClient.getInstance(mContext).getRegId();
                    LogUtils.LogE("PushSDK", " vivo turnOnPush-----> 获取registerId : " + regId);
                    PushCache.REGISTER_ID = regId;
                    DDMHPushManager.get().applyAlias();
                }
            }
        });
    }

    /**
     * 绑定别名
     */
    public void bindAlias(String alias) {
        PushClient.getInstance(mContext).bindAlias(alias, new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                LogUtils.showLogE("PushSDK", "vivo bindAlias onStateChanged -------> state: " + state);
                // registerPush runs whatever state is reported, so registration continues even
                // when the bind does not report success.
                DDMHPushManager.get().registerPush();

            }
        });
    }
}
