/*
 * Immutable event carrying one gender string, set at construction and returned unchanged.
 */
package com.velletra.qbnoveldq.event;

public class SetLoveTypeEvent {
    private String gender;

    public SetLoveTypeEvent(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }
}
