/*
 * Receives a bound native ad view, plus click and error events.
 */
package com.velletra.qbnoveldq.ad;

import android.view.View;

public interface AdNativeCallBack {
    void onSuccess(View adView);

    void onError();


    void onAdClick();
}
