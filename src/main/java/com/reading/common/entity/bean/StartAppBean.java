/*
 * Carries the startup settings returned by startApp. Both fields default to 0 or false when
 * absent.
 */
package com.reading.common.entity.bean;

/**
 * 启动时下发的配置
 */
public class StartAppBean {

    private int startUnlockNum;
    private boolean newUser;

    public int getStartUnlockNum() {
        return startUnlockNum;
    }

    public boolean isNewUser() {
        return newUser;
    }
}
