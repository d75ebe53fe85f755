/*
 * Immutable event carrying one boolean, set in the constructor and read through isManager().
 */
package com.velletra.qbnoveldq.event;

public class EventManagerBook {
    private boolean isManager;

    public EventManagerBook(boolean isManager) {
        this.isManager = isManager;
    }

    public boolean isManager() {
        return isManager;
    }
}
