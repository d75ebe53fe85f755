// Stand-in for the JPush SDK: registers with a local id and drives the app's JPush receivers by their broadcasts.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class JPushInterface {

    private static String registrationId;
    private static boolean stopped;

    /**
     * Debug mode is ignored in this stub, while the JPush SDK uses it to turn its debug logging
     * on.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        if (registrationId == null) {
            registrationId = "jpush-" + UUID.randomUUID().toString().substring(0, 8);
        }
        send(context, new Intent("cn.jpush.android.intent.REGISTRATION")
                .putExtra("cn.jpush.android.REGISTRATION_ID", registrationId));
        send(context, new Intent("cn.jpush.android.intent.CONNECTION")
                .putExtra("cn.jpush.android.CONNECTION_CHANGE", true));
    }

    public static String getRegistrationID(Context context) {
        return registrationId == null ? "" : registrationId;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        send(context, new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE")
                .putExtra("alias", alias).putExtra("sequence", sequence));
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    private static void send(Context context, Intent intent) {
        context.sendBroadcast(intent.addCategory(context.getPackageName()).setPackage(context.getPackageName()));
    }
}
