/*
 * Receives Heytap push data messages. After the base class processes each message, only the
 * message content is logged, and nothing more is passed to the SDK.
 */
package com.telrelia.pushsdk.push.oppo;

import android.content.Context;

import com.telrelia.pushsdk.utils.LogUtils;
import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

public class AppPushMessageService extends DataMessageCallbackService {
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
        LogUtils.showLogD("PushSDK", "OPPO AppPushMessageService processMessage---> content: " + dataMessage.getContent());
    }
}
