/*
 * Receives JPush's result callback for alias operations and logs the alias it reports. When
 * PushConfig.PUSH_FACTORY_TYPE is 0, it then calls DDMHPushManager.registerPush(), so the alias
 * result, not the alias request, moves registration forward.
 */
package com.telrelia.pushsdk.push.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.telrelia.pushsdk.data.PushConfig;
import com.telrelia.pushsdk.push.DDMHPushManager;
import com.telrelia.pushsdk.utils.LogUtils;

public class MyJPushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushSDK";

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        LogUtils.showLogE(TAG, "MyJPushMessageReceiver ---> onAliasOperatorResult, alias: " + jPushMessage.getAlias());
        if (PushConfig.PUSH_FACTORY_TYPE == 0) {
            DDMHPushManager.get().registerPush();
        }
    }
}
