/*
 * Event carrying whether a coin payment succeeded. The value is set in the constructor and can be
 * changed afterwards through setPaySuccess.
 */
package com.velletra.qbnoveldq.event;

public class UserPayCoins {

    private boolean isPaySuccess;

    public UserPayCoins(boolean isPaySuccess) {
        this.isPaySuccess = isPaySuccess;
    }

    public boolean isPaySuccess() {
        return isPaySuccess;
    }

    public void setPaySuccess(boolean paySuccess) {
        isPaySuccess = paySuccess;
    }
}
