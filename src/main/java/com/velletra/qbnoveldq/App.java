package com.velletra.qbnoveldq;

import android.app.Application;
import android.content.Context;

import com.telrelia.pushsdk.DDMHPushSDK;

public class App extends Application {

    private static Context context;

    public static Context context() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        DDMHPushSDK.init(this);
    }
}
