// Stand-in for the vivo push SDK: turns its broadcast into onReceiveRegId or onNotificationMessageClicked.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("regId")) {
            onReceiveRegId(context, intent.getStringExtra("regId"));
        } else if (intent.hasExtra("params")) {
            onNotificationMessageClicked(context, new UPSNotificationMessage(intent.getStringExtra("params")));
        }
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
