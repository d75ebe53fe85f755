// Stand-in for the GatherAd ad SDK: which platform filled the ad shown.
package com.gatherad.sdk.data.entity;

public class AdShowInfo {

    private final String platform;

    public AdShowInfo(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }
}
