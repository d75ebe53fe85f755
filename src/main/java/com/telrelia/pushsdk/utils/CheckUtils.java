/*
 * Chooses the push vendor for this device by checking OPPO, VIVO, Huawei and Xiaomi in that fixed
 * order and taking the first that matches, with JPush (0) as the default. The result is written to
 * PushConfig.PUSH_FACTORY_TYPE, saved through PreferencesManager and returned. Huawei and Xiaomi
 * need both a Build.BRAND match and a second check, while OPPO and VIVO rely only on their own
 * support checks.
 */
package com.telrelia.pushsdk.utils;

import android.text.TextUtils;

import com.telrelia.pushsdk.DDMHPushSDK;
import com.telrelia.pushsdk.data.PushConfig;
import com.telrelia.pushsdk.push.huawei.HuaWeiPushUtils;
import com.telrelia.pushsdk.push.oppo.OppoPushUtils;
import com.telrelia.pushsdk.push.vivo.VivoPushUtils;
import com.telrelia.pushsdk.push.xiaomi.XiaoMiPushUtils;
import com.telrelia.pushsdk.sp.PreferencesManager;

/**
 *             获取推送厂商
 */
public class CheckUtils {
    /**
     *          获取当前设备使用的推送厂商
     * @return 0: 极光  1: oppo  2: vivo  3: 华为 4: 小米
     */
    public static int getPushFactoryType() {
        // Order decides ties. For example, if both isSupportOPPO and isSupportHuawei are true, the
        // type is 1.
        try {

            //  OPPO 推送
            if (isSupportOPPO()) {
                PushConfig.PUSH_FACTORY_TYPE = 1;
            }
            // VIVO 推送
            else if (isSupportVIVO()) {
                PushConfig.PUSH_FACTORY_TYPE = 2;
            }
            //  华为推送
            else if (isSupportHuawei()) {
                PushConfig.PUSH_FACTORY_TYPE = 3;
            }
            //  小米推送
            else if (isSupportXIAOMI()) {
                PushConfig.PUSH_FACTORY_TYPE = 4;
            }
            //  默认使用极光推送
            else {
                PushConfig.PUSH_FACTORY_TYPE = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.showLogE(LogUtils.TAG, "推送厂商---> " + e.getMessage());
            PushConfig.PUSH_FACTORY_TYPE = 0;
        }
        LogUtils.showLogE(LogUtils.TAG, "推送厂商---> 说明：0: 极光  1: oppo  2: vivo  3: 华为 4: 小米 PUSH_FACTORY_TYPE===> " + PushConfig.PUSH_FACTORY_TYPE);
        // The result is saved on every call, including the fallback to 0.
        PreferencesManager.get().setPushFactoryType(PushConfig.PUSH_FACTORY_TYPE);
        return PushConfig.PUSH_FACTORY_TYPE;
    }

    /**
     * 是否支持 Huawei 推送
     */
    public static boolean isSupportHuawei() {
        String phoneBrand = PushUtils.getDeviceBrand();
        if (TextUtils.isEmpty(phoneBrand)) return false;
        // The brand is upper-cased and matched as a substring, so "Honor", "HONOR" and "HUAWEI"
        // all pass the first condition.
        if ((phoneBrand.toUpperCase().contains("HUAWEI") || phoneBrand.toUpperCase().contains("HONOR"))
                && HuaWeiPushUtils.getInstance().isSupportPush()) {
            return true;
        }
        return false;
    }

    /**
     * 是否支持 OPPO 推送
     */
    public static boolean isSupportOPPO() {
        if (OppoPushUtils.getInstance().isSupportPush()) {
            return true;
        }
        return false;
    }

    /**
     * 是否支持 XIAOMI 推送
     */
    public static boolean isSupportXIAOMI() {
        String phoneBrand = PushUtils.getDeviceBrand();
        if (TextUtils.isEmpty(phoneBrand)) return false;
        // The brand matches "Xiaomi" or "Redmi". The second condition only checks that the code
        // runs in the main process, so the same device checked from another process gets false.
        if ((phoneBrand.toUpperCase().contains("XIAOMI") || phoneBrand.toUpperCase().contains("REDMI"))
                && XiaoMiPushUtils.getInstance(DDMHPushSDK.getContext()).shouldInit()) {
            return true;
        }
        return false;
    }

    /**
     * 是否支持 VIVO 推送
     */
    public static boolean isSupportVIVO() {
        if (VivoPushUtils.getInstance(DDMHPushSDK.getContext()).isSupport()) {
            return true;
        }
        return false;
    }

}
