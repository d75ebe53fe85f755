/*
 * Handles the click and dismissal broadcasts that NotificationManager attaches to each push
 * notification. Both broadcasts carry the notification's target as an intent URI string. The
 * handler parses that string to read pushRecordId. A click starts the parsed Intent as an
 * activity. A dismissal reports pushRecordId with countType 2 through DDMHPushManager.
 */
package com.telrelia.pushsdk.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telrelia.pushsdk.push.DDMHPushManager;
import com.telrelia.pushsdk.utils.LogUtils;

import java.net.URISyntaxException;

public class NotificationEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.showLogE("PushSDK", "NotificationClickReceiver onReceive---> action: " + intent.getAction());
        if (intent == null) return ;
        String intentUri = intent.getStringExtra("intent_uri");
        // Stays an empty string when the URI cannot be parsed, and in that case a dismissal is
        // reported with an empty record id.
        String pushRecordId = "";
        try {
            pushRecordId = Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME).getStringExtra("pushRecordId");
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        LogUtils.showLogE("PushSDK", "NotificationEventReceiver intentUri---> " + intentUri + " pushRecordId: " + pushRecordId);
        if (TextUtils.equals(intent.getAction(), "notification_click")) {
            try {
                Intent intentClick = Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME);
                // The receiver's Context is not an Activity, and Android requires NEW_TASK to
                // start an activity from such a Context.
                intentClick.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentClick);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(intent.getAction(), "notification_canceled")) {
            DDMHPushManager.get().countPushData(pushRecordId, 2);
        }
    }
}
