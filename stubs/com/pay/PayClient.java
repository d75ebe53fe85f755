// Stand-in for a payment SDK: nothing is charged, every order answers unpaid.
package com.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PayClient {

    public interface PayCallback {
        void onResult(boolean paid, String message);
    }

    private static PayClient instance;

    public static PayClient getInstance() {
        if (instance == null) {
            instance = new PayClient();
        }
        return instance;
    }

    /**
     * 下单支付；结果在主线程回调，本替身总是回答未支付
     */
    public void pay(Activity activity, final String product, final PayCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(false, "未支付");
            }
        });
    }
}
