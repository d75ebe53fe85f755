/*
 * Counts started activities through lifecycle callbacks registered in onCreate to tell when the
 * app goes to the background and comes back, and keeps the application context in a static field
 * for context(). When the last started activity stops, the moment is saved as the quit time. When
 * an activity starts again after that, showRestartAd compares the elapsed time with the configured
 * minutes and may open SplashAdActivity from the returning activity. The first launch never
 * triggers it because inBackground starts false.
 */
package com.velletra.qbnoveldq;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telrelia.pushsdk.DDMHPushSDK;
import com.velletra.qbnoveldq.activitys.SplashAdActivity;
import com.velletra.qbnoveldq.db.PreferencesHelper;
import com.velletra.qbnoveldq.util.SwitchUtil;

public class App extends Application {

    /**
     * Set in onCreate, so context() returns null before the application is created.
     */
    private static Context context;
    /**
     * Number of activities between onStart and onStop; zero means none is visible.
     */
    private int startedCount;
    private boolean inBackground;

    public static Context context() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        DDMHPushSDK.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Post-increment tests the old value, so only the 0 to 1 step after a recorded
                // trip to the background triggers the ad.
                if (startedCount++ == 0 && inBackground) {
                    inBackground = false;
                    showRestartAd(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--startedCount == 0) {
                    inBackground = true;
                    PreferencesHelper.getInstance().setQuitAppTime(System.currentTimeMillis());
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    //从后台回到前台超过配置的分钟数时，展示重启开屏广告
    private void showRestartAd(Activity activity) {
        long quitTime = PreferencesHelper.getInstance().getQuitAppTime();
        if (!SwitchUtil.isShowRestartAd()) {
            return;
        }
        // Configured minutes become milliseconds, e.g. 5 gives 300000 ms, measured against the
        // saved quit time.
        if (System.currentTimeMillis() - quitTime >= SwitchUtil.getShowRestartAdTime() * 60 * 1000L) {
            activity.startActivity(new Intent(activity, SplashAdActivity.class));
        }
    }
}
