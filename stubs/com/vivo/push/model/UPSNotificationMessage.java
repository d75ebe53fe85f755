// Stand-in for the vivo push SDK: a notification message; its params as JSON text.
package com.vivo.push.model;

public class UPSNotificationMessage {

    private final String params;

    public UPSNotificationMessage(String params) {
        this.params = params;
    }

    public String getParams() {
        return params;
    }
}
