// Stand-in for the OPPO (Heytap) push SDK: registration callbacks.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int code, String registerId);

    void onUnRegister(int code);

    void onError(int code, String message);

    void onGetPushStatus(int code, int status);

    void onSetPushTime(int code, String time);

    void onGetNotificationStatus(int code, int status);
}
