// Stand-in for the GatherAd ad SDK: a full-screen video, like the reward video without a reward.
package com.gatherad.sdk.style.ad;

import com.gatherad.sdk.style.listeners.OnVideoAdListener;

public class DFullScreenVideoAd extends DRewardVideoAd {

    public DFullScreenVideoAd(String adId) {
        super(adId);
    }

    @Override
    protected void rewardVerify(OnVideoAdListener listener) {
    }
}
