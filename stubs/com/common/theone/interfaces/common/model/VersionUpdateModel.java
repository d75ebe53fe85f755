// Stand-in for the Theone SDK: the version record that the server's theone/version call returns.
package com.common.theone.interfaces.common.model;

public class VersionUpdateModel {
    private int versionCode;
    private String message;
    private boolean forcedUpdate;
    private String updateUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getMessage() {
        return message;
    }

    public boolean isForcedUpdate() {
        return forcedUpdate;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }
}
