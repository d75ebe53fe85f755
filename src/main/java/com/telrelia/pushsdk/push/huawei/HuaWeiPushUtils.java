/*
 * Fetches the HMS push token on a new thread and stores it in PushCache.PUSH_TOKEN. A non-empty
 * token then starts DDMHPushManager's alias flow. isSupportPush() reads the EMUI version through
 * reflection and compares it with 5.1.0.
 */
package com.telrelia.pushsdk.push.huawei;

import android.content.Context;
import android.text.TextUtils;

import com.telrelia.pushsdk.data.PushCache;
import com.telrelia.pushsdk.push.DDMHPushManager;
import com.telrelia.pushsdk.utils.LogUtils;
import com.telrelia.pushsdk.utils.Utils;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HuaWeiPushUtils {

    private HuaWeiPushUtils() {

    }

    /**
     * Returns a new object on each call; the class holds no state, so separate instances behave
     * the same.
     */
    public static HuaWeiPushUtils getInstance() {
        return new HuaWeiPushUtils();
    }

    public void getToken(final Context context) {
        // 获取token
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // getToken blocks, which is why it runs on a worker thread. It uses the app id
                    // that initPushConfig() loaded earlier.
                    String token = HmsInstanceId.getInstance(context).getToken(PushCache.HUAWEI_PUSH_APP_ID, "HCM");
                    PushCache.PUSH_TOKEN = token;
                    LogUtils.showLogE("PushSDK", "huawei push getToken---> token: " + token);
                    // An empty token leaves the alias flow untouched; a failed fetch only logs the
                    // error.
                    if (!TextUtils.isEmpty(token)) {
                        DDMHPushManager.get().applyAlias();
                    }
                } catch (Exception e) {
                    LogUtils.showLogE("PushSDK", "getToken---> Exception: " + e.toString());
                    if (e instanceof ApiException) {
                        ApiException apiException = (ApiException) e;
                        LogUtils.showLogE("PushSDK", "getToken---> ApiException: code:" + apiException.getStatusCode() + " msg: " + apiException.getStatusMessage());
                    }
                }
            }
        }).start();
    }

    /**
     * Passes the text after the first underscore, for example "5.1.0" from "X_5.1.0", to
     * Utils.compareVersionName along with "5.1.0". A value without an underscore, including the
     * empty fallback, gives false.
     */
    public boolean isSupportPush() {
        if (getEmui().contains("_")) {
            return Utils.compareVersionName("5.1.0", getEmui().substring(getEmui().indexOf("_") + 1, getEmui().length()));
        }
        return false;
    }

    /**
     * Calls the hidden SystemProperties.get through reflection. Passing the Class object as the
     * receiver works because get is static. Any failure returns "".
     */
    private String getEmui() {
        try {
            try {
                Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                Method get = systemProperties.getDeclaredMethod("get", String.class);
                return (String) get.invoke(systemProperties, "ro.build.version.emui");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return "";
    }

}
