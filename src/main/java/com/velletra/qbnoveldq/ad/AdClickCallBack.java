/*
 * Callback pair that reports an ad click and an ad error to the caller.
 */
package com.velletra.qbnoveldq.ad;

public interface AdClickCallBack {
    void onClick();

    void onADError();
}
