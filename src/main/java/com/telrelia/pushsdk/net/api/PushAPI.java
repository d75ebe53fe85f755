/*
 * Retrofit declaration of the push backend endpoints. Each method sends a POST with every argument
 * as a query parameter and returns an RxJava Observable, so nothing is sent until a caller
 * subscribes. All four calls share the same device and app identity set: productId, vestId,
 * osType, mobileType, channel, version, udid, token and registrationId. Each call adds only its
 * own fields. With Retrofit, a null String query argument is left out of the URL.
 */
package com.telrelia.pushsdk.net.api;

import com.telrelia.pushsdk.net.entity.ApplyAliasModel;
import com.telrelia.pushsdk.net.entity.ResultBean;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PushAPI {

    /**
     * Requests an alias for the device. pushFactoryType is sent as an int. The response body is
     * parsed into ApplyAliasModel, whose data carries the alias and registFlag.
     */
    @POST("compush/app/v2/apply/alias.do")
    Observable<ApplyAliasModel> applyAlias(@Query("productId") String productId,
                                           @Query("vestId") String vestId,
                                           @Query("osType") String osType,
                                           @Query("mobileType") String mobileType,
                                           @Query("channel") String channel,
                                           @Query("version") String version,
                                           @Query("udid") String udid,
                                           @Query("pushFactoryType") int pushFactoryType,
                                           @Query("token") String token,
                                           @Query("registrationId") String registrationId);

    /**
     * Registers the device for push. On top of the shared identity fields, it adds pushToken and
     * jpushRegId. The result comes back as a ResultBean.
     */
    @POST("compush/app/v2/register.do")
    Observable<ResultBean> registerPush(@Query("productId") String productId,
                                        @Query("vestId") String vestId,
                                        @Query("osType") String osType,
                                        @Query("mobileType") String mobileType,
                                        @Query("channel") String channel,
                                        @Query("version") String version,
                                        @Query("udid") String udid,
                                        @Query("pushToken") String pushToken,
                                        @Query("token") String token,
                                        @Query("registrationId") String registrationId,
                                        @Query("jpushRegId") String jpushRegId);

    /**
     * Sends only the shared identity fields and no push-specific values. Its result is a
     * ResultBean.
     */
    @POST("compush/app/v2/cancellation.do")
    Observable<ResultBean> cancellation(@Query("productId") String productId,
                                        @Query("vestId") String vestId,
                                        @Query("osType") String osType,
                                        @Query("mobileType") String mobileType,
                                        @Query("channel") String channel,
                                        @Query("version") String version,
                                        @Query("udid") String udid,
                                        @Query("token") String token,
                                        @Query("registrationId") String registrationId);

    /**
     * Reports a count event for the push record identified by pushRecordId.
     * NotificationEventReceiver calls this path with countType 2 when a notification is dismissed.
     */
    @POST("compush/app/v2/count.do")
    Observable<ResultBean> countPushData(@Query("productId") String productId,
                                         @Query("vestId") String vestId,
                                         @Query("osType") String osType,
                                         @Query("mobileType") String mobileType,
                                         @Query("channel") String channel,
                                         @Query("version") String version,
                                         @Query("udid") String udid,
                                         @Query("pushRecordId") String pushRecordId,
                                         @Query("countType") int countType,
                                         @Query("token") String token,
                                         @Query("registrationId") String registrationId);

}
