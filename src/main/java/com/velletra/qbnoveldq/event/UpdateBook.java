/*
 * Immutable event wrapping one int, set in the constructor and returned by getA().
 */
package com.velletra.qbnoveldq.event;

public class UpdateBook {
    private int a;

    public UpdateBook(int a) {
        this.a = a;
    }

    public int getA() {
        return a;
    }
}
