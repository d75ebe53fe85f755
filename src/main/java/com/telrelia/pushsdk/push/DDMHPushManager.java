/*
 * Sets up vendor push for the app and reports push activity to the backend. registerPush(Context)
 * first copies manifest meta-data into PushCache and then starts the channel picked by
 * CheckUtils.getPushFactoryType(). Once a token arrives, applyAlias() fetches an alias from the
 * server and hands it to setAlias(). setAlias() binds that alias in the vendor SDK, or uploads the
 * token through registerPush(), and always also sets it in JPush. countClick() and countPushData()
 * report notification opens, and setBadgeNum() asks the launcher to change the icon badge.
 */
package com.telrelia.pushsdk.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.theone.utils.ConfigUtils;
import com.common.theone.utils.device.DDMHSystemUtil;
import com.telrelia.pushsdk.DDMHPushSDK;
import com.telrelia.pushsdk.data.PushCache;
import com.telrelia.pushsdk.data.PushConfig;
import com.telrelia.pushsdk.net.NetworkManager;
import com.telrelia.pushsdk.net.entity.ApplyAliasModel;
import com.telrelia.pushsdk.net.entity.ResultBean;
import com.telrelia.pushsdk.push.huawei.HuaWeiPushUtils;
import com.telrelia.pushsdk.push.jpush.JpushUtils;
import com.telrelia.pushsdk.push.oppo.OppoPushUtils;
import com.telrelia.pushsdk.push.vivo.VivoPushUtils;
import com.telrelia.pushsdk.push.xiaomi.XiaoMiPushUtils;
import com.telrelia.pushsdk.sp.PreferencesManager;
import com.telrelia.pushsdk.utils.CheckUtils;
import com.telrelia.pushsdk.utils.LogUtils;
import com.telrelia.pushsdk.utils.PushUtils;
import com.telrelia.pushsdk.utils.Utils;
import com.theone.libs.netlib.observer.ResponseObserver;

public class DDMHPushManager {
    /**
     * The shared instance, created lazily by get() and never reset.
     */
    private static DDMHPushManager mInstance = null;

    private DDMHPushManager() {
    }

    /**
     * The first call builds the instance and every later call returns that same object.
     */
    public static DDMHPushManager get() {
        if (mInstance == null) {
            mInstance = new DDMHPushManager();
        }
        return mInstance;
    }


    /**
     * Reads each vendor's ids and keys from manifest meta-data into the static PushCache fields.
     * registerPush() calls this before its empty checks, so the checks see current values. The
     * JPush key goes into a local variable and is only logged.
     */
    private void initPushConfig() {
        String jpushAppKey = DDMHSystemUtil.getMetaValue(DDMHPushSDK.getContext(), "JPUSH_APPKEY");
        PushCache.HUAWEI_PUSH_APP_ID = Utils.getMetaDataValue(DDMHPushSDK.getContext(), "com.huawei.hms.client.appid", "appid");
        PushCache.XIAOMI_PUSH_APP_ID = DDMHSystemUtil.getKeyMetaValue(DDMHPushSDK.getContext(), "XIAOMI_PUSH_APP_ID");
        PushCache.XIAOMI_PUSH_APP_KEY = DDMHSystemUtil.getKeyMetaValue(DDMHPushSDK.getContext(), "XIAOMI_PUSH_APP_KEY");
        PushCache.OPPO_PUSH_APP_KEY = DDMHSystemUtil.getKeyMetaValue(DDMHPushSDK.getContext(), "OPPO_PUSH_APP_KEY");
        PushCache.OPPO_PUSH_APP_SECRET = DDMHSystemUtil.getKeyMetaValue(DDMHPushSDK.getContext(), "OPPO_PUSH_APP_SECRET");
        PushCache.VIVO_PUSH_APP_ID = PushUtils.getMetaDataValue(DDMHPushSDK.getContext(), "com.vivo.push.app_id");
        PushCache.VIVO_PUSH_APP_KEY = PushUtils.getMetaDataValue(DDMHPushSDK.getContext(), "com.vivo.push.api_key");
        // The secret is shown as a mask, or as an empty string when it is missing, so its value
        // never reaches the log.
        LogUtils.showLogE("PushSDK", "推送获取到的相关配置： \n HUAWEI_PUSH_APP_ID: "
                + PushCache.HUAWEI_PUSH_APP_ID
                + "\n XIAOMI_PUSH_APP_ID: "
                + PushCache.XIAOMI_PUSH_APP_ID
                + " XIAOMI_PUSH_APP_KEY: "
                + PushCache.XIAOMI_PUSH_APP_KEY
                + "\n OPPO_PUSH_APP_KEY: "
                + PushCache.OPPO_PUSH_APP_KEY
                + " OPPO_PUSH_APP_SECRET: "
                + (TextUtils.isEmpty(PushCache.OPPO_PUSH_APP_SECRET) ? "" : "******")
                + "\n VIVO_PUSH_APP_ID: "
                + PushCache.VIVO_PUSH_APP_ID
                + " VIVO_PUSH_API_KEY: "
                + PushCache.VIVO_PUSH_APP_KEY
                + "\n JPUSH_APPKEY: " + jpushAppKey);
    }

    /**
     * The context parameter is used only by the type 3 branch; the other branches use
     * DDMHPushSDK.getContext().
     */
    public void registerPush(Context context) {
        initPushConfig();
        // Types 1 to 4 each start one vendor SDK once their credentials pass an empty check. Type
        // 0 and any unknown value fall back to applyJpush().
        switch (CheckUtils.getPushFactoryType()) {
            case 0: //极光
                applyJpush();
                break;
            case 1: //OPPO推送
                if (TextUtils.isEmpty(PushCache.OPPO_PUSH_APP_KEY) || TextUtils.isEmpty(PushCache.OPPO_PUSH_APP_SECRET)) {
                    LogUtils.showLogD("PushSDK", "OPPO register push error ---> appKey or appSecret is empty");
                    // A return from any of these guards also skips the JPush init at the end of
                    // the method.
                    return;
                }
                OppoPushUtils.getInstance().registerPush(DDMHPushSDK.getContext(), PushCache.OPPO_PUSH_APP_KEY, PushCache.OPPO_PUSH_APP_SECRET); //oppo
                break;
            case 2://VIVO推送
                if (TextUtils.isEmpty(PushCache.VIVO_PUSH_APP_ID) || TextUtils.isEmpty(PushCache.VIVO_PUSH_APP_KEY)) {
                    LogUtils.showLogD("PushSDK", "VIVO register push  error---> appKey or appSecret is empty");
                    return;
                }
                VivoPushUtils.getInstance(DDMHPushSDK.getContext()).turnOnPush(); //vivo
                break;
            case 3: //华为
                if (TextUtils.isEmpty(PushCache.HUAWEI_PUSH_APP_ID)) {
                    LogUtils.showLogE("PushSDK", "Huawei register push error--->  appId is empty");
                    return;
                }
                // This call only starts a background token fetch. The alias request follows later,
                // from HuaWeiPushUtils, once a non-empty token arrives.
                HuaWeiPushUtils.getInstance().getToken(context);
                break;
            case 4://小米推送
                if (TextUtils.isEmpty(PushCache.XIAOMI_PUSH_APP_ID) || TextUtils.isEmpty(PushCache.XIAOMI_PUSH_APP_KEY)) {
                    LogUtils.showLogE("PushSDK", "Xiaomi register push error --->  appid or appkey");
                    return;
                }
                XiaoMiPushUtils.getInstance(DDMHPushSDK.getContext()).registerXiaoMiPush(PushCache.XIAOMI_PUSH_APP_ID, PushCache.XIAOMI_PUSH_APP_KEY); //xiaomi(小米)
                break;
            // Any type outside 0 to 4, for example 7, is handled like type 0.
            default:
                applyJpush();
                break;
        }
        // Runs after every branch that did not return, so a vendor channel and JPush are both set
        // up.
        JpushUtils.getInstance().init();
    }

    /**
     * 设置为 极光推送
     */
    public void applyJpush() {
        // Only records type 0 in the static PushConfig field; no SDK is started here.
        PushConfig.PUSH_FACTORY_TYPE = 0;
    }

    /**
     * 推送 设置 别名
     */
    public void applyAlias() {
        // The factory type sent here comes from PreferencesManager, not from CheckUtils, and
        // setAlias() branches on that same stored value.
        NetworkManager.get()
                .applyAlias(
                        ConfigUtils.getProductId(),
                        ConfigUtils.getVestId(),
                        ConfigUtils.getPhoneType(),
                        PushUtils.getDeviceBrand(),
                        ConfigUtils.getChannel(),
                        ConfigUtils.getVersionCode(),
                        ConfigUtils.getMd5Udid(),
                        PreferencesManager.get().getPushFactoryType(),
                        ConfigUtils.getUserToken(),
                        PushCache.REGISTER_ID,
                        new ResponseObserver<ApplyAliasModel>() {
                            @Override
                            protected void onSuccess(ApplyAliasModel model) {
                                // Only code 0 counts as success. The alias is saved before
                                // setAlias() runs because setAlias() reads it back from
                                // preferences. Any other code is just logged.
                                if (model.code == 0) {
                                    PreferencesManager.get().setPushAlias(model.data.alias);
                                    PushCache.REGISTER_FLAG = model.data.registFlag;
                                    setAlias(); //设置别名
                                } else {
                                    LogUtils.Log_json("PushSDK", "applyAlias error---> " + model.msg);
                                }
                            }

                            @Override
                            protected void onError(String message) {
                                LogUtils.showLogE("PushSDK", "applyAlias---> ERROR: " + message);
                            }
                        });

    }

    /**
     * 给用户添加alias
     */
    private void setAlias() {
        // Types 3 and 1 upload the token to the backend through registerPush(). Types 4 and 2 bind
        // the alias inside the vendor SDK. Any other type skips straight to JPush.
        LogUtils.showLogE("PushSDK", "setAlias---> alias: " + PreferencesManager.get().getPushAlias());
        int pushFactoryType = PreferencesManager.get().getPushFactoryType();
        if (pushFactoryType == 3) { //华为
            registerPush();
        } else if (pushFactoryType == 4) {//小米
            XiaoMiPushUtils.getInstance(DDMHPushSDK.getContext()).setAlias(PreferencesManager.get().getPushAlias()); //小米(Xiaomi)
        } else if (pushFactoryType == 1) {//oppo
            registerPush(); //oppo
        } else if (pushFactoryType == 2) {//vivo
            VivoPushUtils.getInstance(DDMHPushSDK.getContext()).bindAlias(PreferencesManager.get().getPushAlias()); //vivo
        }
        // Runs for every factory type, so the JPush alias is set even when a vendor channel also
        // got it.
        JpushUtils.getInstance().setAlias(PreferencesManager.get().getPushAlias());
    }

    /**
     * Uploads the vendor token together with both register ids, which tie this device to its push
     * channels on the server. Both callbacks discard the result, so a failed upload is not
     * retried.
     */
    public void registerPush() {
        NetworkManager.get()
                .registerPush(
                        ConfigUtils.getProductId(),
                        ConfigUtils.getVestId(),
                        ConfigUtils.getPhoneType(),
                        PushUtils.getDeviceBrand(),
                        ConfigUtils.getChannel(),
                        ConfigUtils.getVersionCode(),
                        ConfigUtils.getMd5Udid(),
                        PushCache.PUSH_TOKEN,
                        ConfigUtils.getUserToken(),
                        PushCache.REGISTER_ID,
                        PushCache.JPUSH_REGISTER_ID,
                        new ResponseObserver<ResultBean>() {
                            @Override
                            protected void onSuccess(ResultBean bean) {
                                PreferencesManager.get().getPushFactoryType();
                            }

                            @Override
                            protected void onError(String message) {

                            }
                        });
    }

    //-----------  数据统计收点击 ---------START-------
    public void countClick(Intent intent) {
        // Without an intent there is nothing to count.
        if (null == intent) {
            return;
        }
        // Logs every extra for debugging. If the intent has no extras, the exception that follows
        // is caught and ignored, so counting still goes ahead below.
        try {
            Bundle bundle = intent.getExtras();
            for (String key : bundle.keySet()) {
                LogUtils.showLogE("PushSDK", "Intent参数 Key= " + key + ", Value= " + bundle.getString(key));
            }
        } catch (Exception e) {

        }

        try {
            //pushRecordId: 推送信息Id ，用于数据统计
            String pushRecordId = intent.getStringExtra("pushRecordId");
            LogUtils.showLogE("PushSDK", "getIntentData----> pushRecordId: " + pushRecordId);
            // Only intents with a non-empty pushRecordId are counted; other launches return here.
            if (TextUtils.isEmpty(pushRecordId)) {
                return;
            }
            // These extras are read only for the log line below and do not change what is
            // reported.
            String sys_open_in_app = intent.getStringExtra("sys_open_in_app");
            String sys_config_type = intent.getStringExtra("sys_config_type");

            String sys_download_title = intent.getStringExtra("sys_download_title");
            String sys_download_desc = intent.getStringExtra("sys_download_desc");
            String sys_link_url = intent.getStringExtra("sys_link_url");
            String notify = intent.getStringExtra("notify");
            String extras = intent.getStringExtra("extras");
            LogUtils.showLogE("PushSDK", "getIntentData------> "
                    + "\nsys_link_url: " + sys_link_url
                    + "\nsys_config_type: " + sys_config_type
                    + "\npushRecordId: " + pushRecordId
                    + "\nsys_open_in_app: " + sys_open_in_app
                    + "\nsys_download_title: " + sys_download_title
                    + "\nnotify: " + notify
                    + "\nsys_download_desc: " + sys_download_desc
                    + "\nextras: " + extras
                    + "\nsys_link_url: " + sys_link_url + "\n");
            // Type 1 is what this class sends for a notification click.
            countPushData(pushRecordId, 1);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.showLogE("PushSDK", "===========》");
        }

    }

    /**
     * @param pushRecordId 推送信息Id ，用于数据统计
     */
    public void countPushData(String pushRecordId, int type) {
        // Sends the record id and event type together with the device and app fields that every
        // request carries. The type value goes through unchanged, and both callbacks ignore the
        // result.
        NetworkManager.get()
                .countPushData(
                        ConfigUtils.getProductId(),
                        ConfigUtils.getVestId(),
                        ConfigUtils.getPhoneType(),
                        PushUtils.getDeviceBrand(),
                        ConfigUtils.getChannel(),
                        ConfigUtils.getVersionCode(),
                        ConfigUtils.getMd5Udid(),
                        pushRecordId,//推送信息Id ，用于数据统计
                        type,
                        ConfigUtils.getUserToken(),
                        PushCache.REGISTER_ID,
                        new ResponseObserver<ResultBean>() {
                            @Override
                            protected void onSuccess(ResultBean bean) {

                            }

                            @Override
                            protected void onError(String message) {

                            }
                        });
    }
    //-----------  数据统计收点击 ---------END-------

    /**
     * 设置角标数
     *
     * @param num       角标数
     * @param className 启动页全路径
     */
    public void setBadgeNum(int num, String className) {
        // Calls the launcher's badge content provider with the package, the launch activity and
        // the count. On a device without that provider the call throws, and the empty catch turns
        // it into a no-op.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("package", Utils.getPackageName(DDMHPushSDK.getContext()));
            bundle.putString("class", className);  //启动页
            bundle.putInt("badgenumber", num);
            DDMHPushSDK.getContext().getContentResolver().call(
                    Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle
            );
        } catch (Exception e) {

        }
    }

}
