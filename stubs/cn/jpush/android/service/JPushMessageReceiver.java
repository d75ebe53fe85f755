// Stand-in for the JPush SDK: turns the alias result broadcast into onAliasOperatorResult.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

public class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("alias")) {
            onAliasOperatorResult(context, new JPushMessage(intent.getStringExtra("alias")));
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
