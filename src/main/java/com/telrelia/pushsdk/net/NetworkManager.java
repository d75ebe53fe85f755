/*
 * Lazily created singleton that forwards push-related calls to ApiHelper.getApi(): applying an
 * alias, registering push ids and counting push events. Each call runs the request on the io
 * scheduler and delivers the result to the given ResponseObserver on the Android main thread, so
 * observers may update views directly. Arguments pass straight through in the order the API method
 * declares, so changing a signature means changing both sides together.
 */
package com.telrelia.pushsdk.net;

import com.telrelia.pushsdk.net.api.ApiHelper;
import com.telrelia.pushsdk.net.entity.ApplyAliasModel;
import com.telrelia.pushsdk.net.entity.ResultBean;
import com.theone.libs.netlib.observer.ResponseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NetworkManager {
    private static NetworkManager mInstance;

    /**
     * The instance is created on the first call and reused after that.
     */
    public static NetworkManager get() {
        if (mInstance == null) {
            mInstance = new NetworkManager();
        }
        return mInstance;
    }

    public void applyAlias(String productId, String vestId, String osType, String mobileType, String channel,
                           String version, String udid, int pushFactoryType, String token, String registrationId,
                           ResponseObserver<ApplyAliasModel> observer) {
        // Subscribing starts the request immediately; the call returns without waiting for the
        // response.
        ApiHelper.getApi().applyAlias(productId, vestId, osType, mobileType, channel, version, udid,
                pushFactoryType, token, registrationId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void registerPush(String productId, String vestId, String osType, String mobileType, String channel,
                             String version, String udid, String pushToken, String token, String registrationId,
                             String jpushRegId, ResponseObserver<ResultBean> observer) {
        // pushToken and jpushRegId travel side by side, so one request can report two different
        // push ids.
        ApiHelper.getApi().registerPush(productId, vestId, osType, mobileType, channel, version, udid,
                pushToken, token, registrationId, jpushRegId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void countPushData(String productId, String vestId, String osType, String mobileType, String channel,
                              String version, String udid, String pushRecordId, int countType, String token,
                              String registrationId, ResponseObserver<ResultBean> observer) {
        ApiHelper.getApi().countPushData(productId, vestId, osType, mobileType, channel, version, udid,
                pushRecordId, countType, token, registrationId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
