/*
 * Reports only whether an ad flow ended in success or error.
 */
package com.velletra.qbnoveldq.ad;

public interface FactoryCallBack {
    void onSuccess();

    void onError();
}
