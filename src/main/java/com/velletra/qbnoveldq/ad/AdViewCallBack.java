/*
 * Hands a ready ad view back to its requester through doGetAd.
 */
package com.velletra.qbnoveldq.ad;

import android.view.View;

public interface AdViewCallBack {
    void doGetAd(View view);
}
