// Stand-in for the Xiaomi MiPush SDK: the result of a command (register, set-alias).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushCommandMessage implements Serializable {

    private final String command;
    private final long resultCode;
    private final String reason;

    public MiPushCommandMessage(String command, long resultCode, String reason) {
        this.command = command;
        this.resultCode = resultCode;
        this.reason = reason;
    }

    public String getCommand() {
        return command;
    }

    public long getResultCode() {
        return resultCode;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Always null in this stub; MiPush returns the command's category.
     */
    public String getCategory() {
        return null;
    }
}
