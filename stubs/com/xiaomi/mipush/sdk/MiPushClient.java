// Stand-in for the Xiaomi MiPush SDK: registers with a local id and answers commands through the app's receiver.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.UUID;

public class MiPushClient {

    private static String regId;

    public static void registerPush(Context context, String appId, String appKey) {
        boolean ok = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        if (ok && regId == null) {
            // Unlike MiPush, whose reg id comes from its server, this stub makes one locally, once
            // per process.
            regId = "mi-" + UUID.randomUUID().toString().substring(0, 8);
        }
        send(context, new MiPushCommandMessage("register", ok ? 0 : 70000001, ok ? null : "app id or key empty"));
    }

    public static void setAlias(Context context, String alias, String category) {
        boolean ok = regId != null && !TextUtils.isEmpty(alias);
        send(context, new MiPushCommandMessage("set-alias", ok ? 0 : 70000002, ok ? null : "not registered or empty alias"));
    }

    public static String getRegId(Context context) {
        return regId;
    }

    private static void send(Context context, MiPushCommandMessage message) {
        context.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE")
                .setPackage(context.getPackageName()).putExtra(PushMessageReceiver.KEY_MESSAGE, message));
    }
}
