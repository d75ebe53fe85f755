/*
 * Activity base class that reports a push click from its launch intent on every onCreate,
 * including recreation after a configuration change.
 */
package com.telrelia.pushsdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.telrelia.pushsdk.push.DDMHPushManager;

/**
 * 推送打开的页面：统计推送点击
 */
public class BasePushActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DDMHPushManager.get().countClick(getIntent());
    }
}
