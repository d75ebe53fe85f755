/*
 * Event class holding a single int, which defaults to 0 and is read through getA().
 */
package com.velletra.qbnoveldq.event;

public class HaveReadBean {
    private int a;

    public int getA() {
        return a;
    }
}
