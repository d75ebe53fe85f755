/*
 * Handles JPush broadcasts by comparing the intent action with the JPush action strings. A
 * connection broadcast fetches the registration ID once and caches it in PushCache. When
 * PUSH_FACTORY_TYPE is 0, it also stores the ID as the shared REGISTER_ID and starts alias binding
 * through DDMHPushManager. A notification-received broadcast parses the JSON extras and reports
 * their pushRecordId for counting, and the other actions are only logged.
 */
package com.telrelia.pushsdk.push.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.telrelia.pushsdk.DDMHPushSDK;
import com.telrelia.pushsdk.data.PushCache;
import com.telrelia.pushsdk.data.PushConfig;
import com.telrelia.pushsdk.push.DDMHPushManager;
import com.telrelia.pushsdk.utils.LogUtils;

import org.json.JSONObject;

public class MyJPushReceiver extends BroadcastReceiver {
    private static final String TAG = "PushSDK";

    /**
     * These hold values from the latest notification; receivingNotification overwrites them on
     * each parse.
     */
    private String pushRecordId = "";
    private String extras = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.showLogE(TAG, "JPush JPushBroadcastReceiver onReceive========>");
        if (intent != null) {
            LogUtils.showLogE(TAG, "JPush onReceive action: " + intent.getAction() + "");
        }

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = intent.getExtras().getString("cn.jpush.android.REGISTRATION_ID");
            LogUtils.showLogE(TAG, "JPush 用户注册成功---registerId" + regId);
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // The ID is fetched only while the cached value is empty, so later connection
            // broadcasts skip the lookup and do not call applyAlias again.
            if (TextUtils.isEmpty(PushCache.JPUSH_REGISTER_ID)) {
                LogUtils.showLogE(TAG, "JPush--------> 获取registerId: " + PushCache.JPUSH_REGISTER_ID);
                PushCache.JPUSH_REGISTER_ID = JPushInterface.getRegistrationID(DDMHPushSDK.getContext());
                if (PushConfig.PUSH_FACTORY_TYPE == 0) {
                    PushCache.REGISTER_ID = JPushInterface.getRegistrationID(DDMHPushSDK.getContext());
                    DDMHPushManager.get().applyAlias();
                }
            }

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            LogUtils.showLogE(TAG, "接受到推送下来的自定义消息");
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            LogUtils.showLogE(TAG, "接受到推送下来的通知");
            receivingNotification(context, intent.getExtras(), 0);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LogUtils.showLogE(TAG, "用户点击打开了通知");
        }  else {
            LogUtils.showLogD(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 接收到通知回调
     */
    private void receivingNotification(Context context, Bundle bundle, int position) {


        try {
            LogUtils.showLogE(TAG," title : " + bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
            LogUtils.showLogE(TAG,"message : " + bundle.getString("cn.jpush.android.ALERT"));
            // EXTRA is parsed as a JSON object holding a nested "extras" object: for example,
            // {"extras":{"pushRecordId":"42"}} leads to countPushData("42", 0). If the nested
            // object is absent, nothing is counted, and if the key is missing, optString yields
            // "".
            extras = bundle.getString("cn.jpush.android.EXTRA");
            LogUtils.showLogE(TAG,"extras : " + extras);
            JSONObject extrasJson = new JSONObject(extras);
            JSONObject data = extrasJson.optJSONObject("extras");
            if(data != null){
                pushRecordId = data.optString("pushRecordId");
                DDMHPushManager.get().countPushData(pushRecordId, 0);
            }
        } catch (Exception e) {
            LogUtils.showLogE(" PushSDK","Unexpected: extras is not a valid json" + e);
        }
    }
}
