/*
 * Receives vivo push callbacks. A notification click logs the message params, and a new
 * registration ID is only logged; the PushCache copy of the ID is set by VivoPushUtils.turnOnPush
 * instead.
 */
package com.telrelia.pushsdk.push.vivo;

import android.content.Context;

import com.telrelia.pushsdk.utils.LogUtils;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {
    private static final String TAG = "VivoPushMessageReceiver";


    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        LogUtils.e(TAG, "onNotificationMessageClicked---> getParams: " + msg.getParams());
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        LogUtils.e(TAG, "VivoPushMessageReceiver---> onReceiveRegId: " + regId);

    }

    /**
     * Builds a JSONObject from the params without keeping it, and a JSONException is caught and
     * ignored.
     */
    private void getPushMessage(Context context, UPSNotificationMessage message, int position) {
        try {
            new JSONObject(message.getParams());
        } catch (JSONException e) {
            // params that are not valid JSON are ignored
        }
    }
}
