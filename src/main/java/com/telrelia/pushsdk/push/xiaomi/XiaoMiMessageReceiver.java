/*
 * Receives Xiaomi push callbacks and moves push registration forward. When a notification arrives,
 * it parses the intent_uri extra into an Intent and reports that Intent's pushRecordId to
 * DDMHPushManager with the value 0. A successful "register" command stores the regId in
 * PushCache.REGISTER_ID and then calls applyAlias. A successful "set-alias" then calls
 * registerPush, and a failed "register" switches to the JPush path through applyJpush. Clicks are
 * only logged.
 */
package com.telrelia.pushsdk.push.xiaomi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telrelia.pushsdk.data.PushCache;
import com.telrelia.pushsdk.push.DDMHPushManager;
import com.telrelia.pushsdk.utils.LogUtils;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.net.URISyntaxException;

public class XiaoMiMessageReceiver extends PushMessageReceiver {
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageArrived(context, miPushMessage);
        LogUtils.showLogE(LogUtils.TAG, "XiaoMiMessageReceiver onNotificationMessageArrived--->  " +
                        "title: " + miPushMessage.getTitle() +
                        " content: " + miPushMessage.getContent() +
                        " extra: " + miPushMessage.getExtra() +
                        " Alias: " + miPushMessage.getAlias()
        );
        // A message without an intent_uri extra carries no push record to count.
        if (miPushMessage.getExtra() == null || miPushMessage.getExtra().get("intent_uri") == null) return;
        Intent intent = null;
        try {
            // The extra is parsed with URI_INTENT_SCHEME, so it must be an "intent:" style URI. A
            // malformed one throws URISyntaxException, which is printed, and no count is sent. If
            // the Intent has no pushRecordId, getStringExtra returns null and null is passed on.
            intent = Intent.parseUri(miPushMessage.getExtra().get("intent_uri"), Intent.URI_INTENT_SCHEME);
            DDMHPushManager.get().countPushData(intent.getStringExtra("pushRecordId"), 0);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageClicked(context, miPushMessage);
        LogUtils.showLogE(LogUtils.TAG, "XiaoMiMessageReceiver---> onNotificationMessageClicked");
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage commandMessage) {
        super.onCommandResult(context, commandMessage);
        LogUtils.showLogE(LogUtils.TAG, "XiaoMiMessageReceiver onCommandResult--->  " +
                        "resultCode: " + commandMessage.getResultCode() +
                        " command: " + commandMessage.getCommand() +
                        " reason: " + commandMessage.getReason() +
                        " category: " + commandMessage.getCategory()
        );
        // A result code of 0 means the command succeeded, and any other code is handled as a
        // failure.
        if (commandMessage.getResultCode() == 0L) {
            String command = commandMessage.getCommand();
            if (TextUtils.equals(command, "register")) {
                //获取token
                PushCache.REGISTER_ID = MiPushClient.getRegId(context);
                LogUtils.showLogE(LogUtils.TAG, "XiaoMiMessageReceiver---> REGISTER_ID：" + PushCache.REGISTER_ID);
                // The regId is cached in PushCache before applyAlias is called.
                DDMHPushManager.get().applyAlias();
            } else if (TextUtils.equals(command, "set-alias")) {
                // Commands other than "register" and "set-alias" fall through both branches and
                // are only logged above.
                DDMHPushManager.get().registerPush();
            }
        } else {
            // Only a failed "register" triggers the fallback; a failed "set-alias" or any other
            // failed command is only logged.
            if (TextUtils.equals(commandMessage.getCommand(), "register")) {
                //小米token获取失败，使用极光token
                DDMHPushManager.get().applyJpush();
            }
        }
    }
}
