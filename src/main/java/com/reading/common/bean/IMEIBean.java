/*
 * Holds one device id in a lazily created, synchronized singleton. imei stays null until setImei
 * is called.
 */
package com.reading.common.bean;

/**
 * 设备号
 */
public class IMEIBean {

    private static IMEIBean instance;
    private String imei;

    public static synchronized IMEIBean getInstance() {
        if (instance == null) {
            instance = new IMEIBean();
        }
        return instance;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
