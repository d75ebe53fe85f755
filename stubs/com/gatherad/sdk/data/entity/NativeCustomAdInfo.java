// Stand-in for the GatherAd ad SDK: the texts of a self-rendered native ad.
package com.gatherad.sdk.data.entity;

public class NativeCustomAdInfo {

    private final String title;
    private final String desc;

    public NativeCustomAdInfo(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
