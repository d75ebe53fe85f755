/*
 * Does a single lookup into the shared recommendation config and returns whatever URL that entry
 * holds at call time.
 */
package com.velletra.qbnoveldq.util;

import com.common.theone.interfaces.common.admodel.AdConfigRecommends;

/**
 * 后台配置的活动页地址
 */
public class AdInfoUtil {

    /** 奖励活动页（推荐位 "p30_url" 的地址） */
    public static String p30Url() {
        return AdConfigRecommends.getInstance().getRecommendModel("p30_url").getUrl();
    }
}
