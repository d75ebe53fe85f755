/*
 * Supplies a device identifier and the app version name.
 */
package com.reading.common.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.velletra.qbnoveldq.App;

import java.util.UUID;

public class SystemUtil {

    private static final String KEY_DEVICE_ID = "deviceId";

    /** 设备号: 取 ANDROID_ID, 没有时生成一个并保存 */
    public static String getIMEI(Context context) {
        // ANDROID_ID is used when present. Otherwise a random 32-character hex UUID (36 characters
        // minus 4 dashes) is created once and saved under deviceId, so later calls return the same
        // value until app data is cleared.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = PreferencesUtils.getString(KEY_DEVICE_ID);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                PreferencesUtils.putString(KEY_DEVICE_ID, id);
            }
        }
        return id;
    }

    public static String getAppVersion() {
        return PhoneUtil.getVersionName(App.context());
    }
}
