/*
 * Event holding an int click type for a red-package button; it reads 0 until set.
 */
package com.velletra.qbnoveldq.event;

/**
 *描述：点击红包按钮事件，携带点击类型
 **/
public class RedPackageEvent {
    private int redPackageType;

    public int getRedPackageType() {
        return redPackageType;
    }

    public void setRedPackageType(int redPackageType) {
        this.redPackageType = redPackageType;
    }
}
