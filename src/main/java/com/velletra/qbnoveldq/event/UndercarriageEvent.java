/*
 * Immutable event holding an int status given at construction; nothing here interprets its values.
 */
package com.velletra.qbnoveldq.event;

/**
 * 书籍下架
 */
public class UndercarriageEvent {
    private int status;

    public UndercarriageEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
