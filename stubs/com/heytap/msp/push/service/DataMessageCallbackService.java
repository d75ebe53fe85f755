// Stand-in for the OPPO (Heytap) push SDK: hands each started intent's "content" to processMessage.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;

public class DataMessageCallbackService extends Service {

    public void processMessage(Context context, DataMessage dataMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            processMessage(this, new DataMessage(intent.getStringExtra("content")));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
