/*
 * Event holding a boolean sign state, false until setSign is called.
 */
package com.velletra.qbnoveldq.event;

public class UpdateSignEvent {
    private boolean isSign;

    public boolean isSign() {
        return isSign;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }
}
