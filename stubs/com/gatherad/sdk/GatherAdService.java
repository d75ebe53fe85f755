// Stand-in for the GatherAd ad SDK: one ad object per placement id.
package com.gatherad.sdk;

import com.gatherad.sdk.style.ad.DBannerNtAd;
import com.gatherad.sdk.style.ad.DFullScreenVideoAd;
import com.gatherad.sdk.style.ad.DInterstitialAd;
import com.gatherad.sdk.style.ad.DNativeAd;
import com.gatherad.sdk.style.ad.DNativeCustomAd;
import com.gatherad.sdk.style.ad.DRewardVideoAd;
import com.gatherad.sdk.style.ad.DSplashAd;

public class GatherAdService {

    public static DSplashAd splashAd(String adId) {
        return new DSplashAd(adId);
    }

    public static DNativeAd nativeAd(String adId) {
        return new DNativeAd(adId);
    }

    public static DNativeCustomAd customNativeAd(String adId) {
        return new DNativeCustomAd(adId);
    }

    public static DBannerNtAd bannerNtAd(String adId) {
        return new DBannerNtAd(adId);
    }

    public static DInterstitialAd interstitialAd(String adId) {
        return new DInterstitialAd(adId);
    }

    public static DRewardVideoAd rewardVideoAd(String adId) {
        return new DRewardVideoAd(adId);
    }

    public static DFullScreenVideoAd fullScreenVideoAd(String adId) {
        return new DFullScreenVideoAd(adId);
    }
}
