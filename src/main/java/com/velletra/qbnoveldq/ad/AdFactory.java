/*
 * Loads and shows every ad slot of the app through the GatherAd SDK and the GDT classes in
 * com.qq.e: reward and full-screen videos, interstitials, express native ads, custom native cards
 * and a refreshing banner. Public request methods first read SwitchUtil to learn whether a slot is
 * on and which network serves it. They then hand off to a loader that requests the ad and shows it
 * from inside the load callback. Outcomes return through FactoryCallBack, AdClickCallBack or
 * AdNativeCallBack. Loaders keep the live ad object, renderer and inflated view in instance fields
 * that their listeners read later, so one instance should run only one load of a kind at a time.
 */
package com.velletra.qbnoveldq.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.theone.interfaces.common.admodel.AdConfigRecommends;
import com.common.theone.interfaces.common.admodel.AdInfoVos;
import com.gatherad.sdk.GatherAdService;
import com.gatherad.sdk.data.entity.NativeCustomAdInfo;
import com.gatherad.sdk.style.ad.DBannerNtAd;
import com.gatherad.sdk.style.ad.DFullScreenVideoAd;
import com.gatherad.sdk.style.ad.DInterstitialAd;
import com.gatherad.sdk.style.ad.DNativeCustomAd;
import com.gatherad.sdk.style.ad.DRewardVideoAd;
import com.gatherad.sdk.style.listeners.OnAdEventListener;
import com.gatherad.sdk.style.listeners.OnAdRequestListener;
import com.gatherad.sdk.style.listeners.OnNativeCustomAdListener;
import com.gatherad.sdk.style.listeners.OnVideoAdListener;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.reading.common.util.ActivityUtil;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.constants.AdConstants;
import com.velletra.qbnoveldq.util.SwitchUtil;
import com.velletra.qbnoveldq.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdFactory {

    /**
     * Returns a new AdFactory on every call, not a shared one. Fields set through one returned
     * object are invisible to another, so a caller that must later reach an ad, for example to
     * destroy it, has to keep the same instance.
     */
    public static AdFactory getInstance() {
        return new AdFactory();
    }

    public static final String TAG = "theonesdk-->" + AdFactory.class.getSimpleName();

    public AdFactory() {

    }

    public static void init(Context context) {

    }

    public void requestSplashAd(Integer... adTypes) {

    }

    /**
     * Switch off gives onError at once. Any configured type other than CSJ plays a GDT reward
     * video whose position id comes from AdInfoVos with a fallback default. CSJ plays a GatherAd
     * full-screen video. In the video paths callBack gets onSuccess when the video is closed.
     */
    public void requestFinishDetailFullScreenVideoAd(Activity activity, FactoryCallBack callBack) {
        if (!SwitchUtil.isShowFinishDetail()) {
            callBack.onError();
            return;
        }
        if (SwitchUtil.getShowFinishDetailType() != AdTypes.CSJ) {
            loadGDTVideoAd(activity, AdInfoVos.getInstance().getAdInfoValue("gdt_finish_detail_video_id", "YOUR_GDT_FINISH_DETAIL_VIDEO_ID"), callBack);
            return;
        }
        loadSDKFull(activity, "YOUR_FINISH_DETAIL_FULL_VIDEO_AD_ID", callBack);
    }

    /**
     * With the read-content switch off, the activity is finished before anything is requested.
     * Otherwise the express ad is laid out 360 wide with height 0 into container.
     */
    public void requestCSjTTNativeExpressAd(Activity activity, ViewGroup container, WindowManager.LayoutParams windowParams, Window window) {
        if (!SwitchUtil.isShowReadContentAd()) {
            activity.finish();
            return;
        }
        // 广告渲染后窗口才显示，关闭或失败时页面结束
        GatherAdService.nativeAd(AdConstants.READ_CHAPTER_SLIDER_ID)
                .setBindDislike(true)
                .setAdSize(360f, 0)
                .showAd(activity, container, new OnAdEventListener() {
                    @Override
                    public void onAdShowLoaded() {
                    }

                    @Override
                    public void onAdShowLoadFail(int code, String msg) {
                        activity.finish();
                    }

                    @Override
                    public void onRenderSuccess(View adView) {
                        // windowParams is changed in place and then applied, so the caller's own
                        // LayoutParams object also reads alpha 1 afterwards. No other callback
                        // touches the window.
                        windowParams.alpha = 1f;
                        window.setAttributes(windowParams);
                    }

                    @Override
                    public void onRenderFail(int code, String msg) {
                        activity.finish();
                    }

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClick() {
                    }

                    @Override
                    public void onAdClose() {
                        activity.finish();
                    }
                });
    }

    /**
     * Unlike the other video entry points, this one does not check an on/off switch. A CSJ type
     * plays a reward video, and every other type plays a full-screen video, both finishing with
     * onSuccess on close.
     */
    public void requestCSjVideoAd(Activity activity, FactoryCallBack callBack) {
        if (SwitchUtil.getRedPacketVideoType() == AdTypes.CSJ) {
            loadSDKReward(activity, "YOUR_RED_PACKET_REWARD_AD_ID", callBack);
        } else {
            loadSDKFull(activity, "YOUR_RED_PACKET_FULL_VIDEO_AD_ID", callBack);

        }


    }

    /**
     * CSJ renders a GatherAd custom native card into frameLayout, and GDT builds the GDT card. Any
     * other type does nothing and calls no callback. clickCallBack may be null, because every use
     * of it is guarded.
     */
    public void loadRedPacketAd(Activity context, ViewGroup frameLayout, int type, AdClickCallBack clickCallBack) {
        if (type == AdTypes.CSJ) {
            // Kept in a field because the onRenderView listener reads it later. A second CSJ call
            // on this instance replaces the renderer that an earlier, still-pending listener will
            // use.
            mNativeCustomAdRender = new NativeCustomAdRender(context);
            final View customView = mNativeCustomAdRender.getCustomView();
            final ViewGroup mediaView = mNativeCustomAdRender.getMediaView();
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(customView);
            // customView is both the only click target and the container the SDK fills, while
            // mediaView receives any video content. The resulting ad object is kept in
            // mDNativeCustomAd.
            mDNativeCustomAd = GatherAdService.customNativeAd("YOUR_RED_PACKET_NATIVE_AD_ID")
                    .setClickViewList(clickableViews)
                    .setCustomView((ViewGroup) customView)
                    .setAdMediaView(mediaView);

            mDNativeCustomAd.requestAd(context, new OnNativeCustomAdListener() {
                @Override
                public void onAdLoaded() {
                    Log.e("NativeCustomAdListener", "activity onAdLoaded--->");
                }


                @Override
                public void onAdLoadFail(int code, String msg) {
                    Log.e("NativeCustomAdListener", "onAdLoadFail onAdLoaded--->" + " code: " + code + " msg: " + msg);

                }

                @Override
                public void onRenderView(View view, NativeCustomAdInfo nativeCustomAdInfo) {
                    Log.e("NativeCustomAdListener", "activity onRenderView--->");
                    // The card is shown only when the SDK passes a view and renderView accepts the
                    // ad info. Otherwise frameLayout keeps its previous visibility and children.
                    if (view == null) return;
                    if (mNativeCustomAdRender.renderView(context, nativeCustomAdInfo)) {
                        frameLayout.setVisibility(View.VISIBLE);
                        // Clearing before adding means a repeated render replaces the old card
                        // instead of stacking a second one.
                        frameLayout.removeAllViews();
                        frameLayout.addView(view);
                    }
                }


                @Override
                public void onAdClick() {
                    if (clickCallBack != null) {
                        clickCallBack.onClick();
                    }
                    Log.e("NativeCustomAdListener", "activity onAdClick--->");
                }

                @Override
                public void onAdShow() {
                    Log.e("NativeCustomAdListener", "activity onAdShow--->");
                }
            });
        } else if (type == AdTypes.GDT) {
            // getInstance() makes a fresh factory, so the GDT manager and inflated view for this
            // card live on that object, not on this one. The position id uses the one-argument
            // getAdInfoValue, which has no fallback default.
            getInstance().loadGDTRedPacketAd(context, frameLayout, R.layout.item_gdt_ad_red_packet, AdInfoVos.getInstance().getAdInfoValue("gdt_ad_redPacket_dialog_id"), clickCallBack);
        }

    }

    private NativeUnifiedAD mAdManager;
    private NativeUnifiedADData mAdData;
    private DNativeCustomAd mDNativeCustomAd;
    private DFullScreenVideoAd mFullVideoAd;
    private DRewardVideoAd mRewardVideoAd;
    private DBannerNtAd mBannerAd;
    private NativeCustomAdRender mNativeCustomAdRender;
    private NativeAdContainer mContainer;
    private NativeExpressADView nativeExpressADView;
    private ImageView mImagePoster;
    private MediaView mMediaView;
    // 每次拉取的广告数量
    public static final int AD_COUNT = 1;
    /**
     * Root of the most recently inflated GDT layout. Both GDT native loaders overwrite it, and
     * loadGDTNativeAd reads it again inside its load callback.
     */
    private View view;
    boolean adLoaded = false;

    /**
     * Inflates resId, requests AD_COUNT GDT native ads and, on load, fills and binds the first
     * one. It then replaces the contents of frameLayout with the card. onNoAD is empty, so on no
     * fill frameLayout stays as it was and clickCallBack gets nothing.
     */
    public void loadGDTRedPacketAd(final Context context, final ViewGroup frameLayout, int resId, String posId, final AdClickCallBack clickCallBack) {

        // Inflated with no parent, so the root's layout attributes take effect only once addView
        // puts it into frameLayout.
        view = LayoutInflater.from(context).inflate(resId, null);
        final ImageView ivHead = view.findViewById(R.id.iv_bg_image);
        final TextView btn_go = view.findViewById(R.id.stv_show);
        final RelativeLayout rl_item = view.findViewById(R.id.rl_item);
        mContainer = view.findViewById(R.id.native_ad_container);
        // The button label comes from remote recommendation config, key
        // "dialog_bottom_ad_btn_text", not from the ad data.
        btn_go.setText(AdConfigRecommends.getInstance().getRecommendModel("dialog_bottom_ad_btn_text").getNameCn());
        mAdManager = new NativeUnifiedAD(context, posId, new NativeADUnifiedListener() {

            @Override
            public void onADLoaded(final List<NativeUnifiedADData> ads) {
                if (ads != null && ads.size() > 0) {
                    NativeUnifiedADData adData = ads.get(0);
                    // Pattern 1 loads getImgUrl into ivHead and pattern 3 the first entry of
                    // getImgList. Any other pattern leaves ivHead as inflated, but the card is
                    // still bound and shown.
                    int patternType = adData.getAdPatternType();
                    if (patternType == 1) {
                        Glide.with(context).load(adData.getImgUrl()).into(ivHead);

                    } else if (patternType == 3) {
                        Glide.with(context).load(adData.getImgList().get(0)).into(ivHead);

                    }

                    List<View> clickableViews = new ArrayList<>();
                    // 可点击的控件列表
                    clickableViews.add(rl_item);
                    clickableViews.add(ivHead);
                    clickableViews.add(btn_go);

                    // Binds the ad to the container from the inflated layout, passing null layout
                    // params. A tap on the row, the image or the button is then reported as an ad
                    // click.
                    adData.bindAdToView(context, mContainer, null, clickableViews);

                    if (frameLayout != null) {
                        frameLayout.removeAllViews();
                    }
                    frameLayout.setVisibility(View.VISIBLE);
                    frameLayout.addView(view);

                    /**
                     * 若需要监听广告状态变化则需要设置此监听，不需要则不用设置
                     */
                    adData.setNativeAdEventListener(new NativeADEventListener() {
                        @Override
                        public void onADExposed() {
                            Log.d(TAG, "广告曝光");
                        }

                        @Override
                        public void onADClicked() {
                            Log.d(TAG, "广告被点击");
                            // A GDT click or error is forwarded to clickCallBack as onClick or
                            // onADError. Exposure and status changes are only logged.
                            if (clickCallBack != null) {
                                clickCallBack.onClick();
                            }
                        }

                        @Override
                        public void onADError(AdError error) {
                            Log.d(TAG, "错误回调 error code :" + error.getErrorCode() + "  error msg: "
                                    + error.getErrorMsg());
                            if (clickCallBack != null) {
                                clickCallBack.onADError();
                            }

                        }

                        @Override
                        public void onADStatusChanged() {
                            Log.d(TAG, "广告状态变化");
                        }
                    });
                }
            }

            @Override
            public void onNoAD(AdError error) {
            }
        });
        mAdManager.loadData(AD_COUNT);
    }


    /**
     * Renders a GatherAd express ad 360 wide into container. Only a render failure reaches
     * callBack, as onADError, while a load failure is just logged. A click calls onClick. adKey is
     * not read.
     */
    public void requestHtmlDialogAd(Activity activity, ViewGroup container, String adId, String adKey, AdClickCallBack callBack) {
        GatherAdService.nativeAd(adId)
                .setBindDislike(true)
                .setAdSize(360f, 0)
                .showAd(activity, container, new OnAdEventListener() {
                    @Override
                    public void onAdShowLoaded() {
                    }

                    @Override
                    public void onAdShowLoadFail(int code, String msg) {
                        Log.d("loadSDKNative", "loadSDKNative: " + msg);

                    }

                    @Override
                    public void onRenderSuccess(View adView) {
                        Log.d("loadSDKNative", "loadSDKNative: " + adView);
                    }

                    @Override
                    public void onRenderFail(int code, String msg) {
                        Log.d("loadSDKNative", "loadSDKNative: " + msg);
                        if (callBack != null) {
                            callBack.onADError();
                        }
                    }

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClick() {
                        if (callBack != null) {
                            callBack.onClick();
                        }

                    }

                    @Override
                    public void onAdClose() {
                    }
                });
    }


    /**
     * Switch off gives onError at once. Otherwise a loading toast appears before any request, and
     * then CSJ plays a reward video, GDT plays a GDT reward video and any other type a full-screen
     * video. Each path reports onSuccess on close.
     */
    public void requestCSjUnLockFullSVideoAd(Activity activity, FactoryCallBack callBack) {
        if (!SwitchUtil.isShowUnlockChapterVideo()) {
            callBack.onError();
            return;
        }
        ToastUtil.showToast("视频数据正在加载中...");
        if (SwitchUtil.getUnlockChapterVideoType() == AdTypes.CSJ) {
            loadSDKReward(activity, "YOUR_UNLOCK_CHAPTER_REWARD_AD_ID", callBack);
        } else {
            if (SwitchUtil.getUnlockChapterVideoType() == AdTypes.GDT) {
                loadGDTVideoAd(activity, AdInfoVos.getInstance().getAdInfoValue("gdt_unlock_chapter_video_id", "YOUR_GDT_UNLOCK_CHAPTER_VIDEO_ID"), callBack);
            } else {
                loadSDKFull(activity, "YOUR_UNLOCK_CHAPTER_FULL_VIDEO_AD_ID", callBack);
            }
        }
    }


    /**
     * Inflates the lock-chapter layout and, once an ad loads, binds it and passes the view to
     * callBack.onSuccess; the caller must attach it. onNoAD is only logged, so the caller
     * gets no call then.
     */
    private void loadGDTNativeAd(final Activity context, String posId, final AdNativeCallBack callBack) {

        // Overwrites the shared view and mContainer fields. A GDT red-packet load on this same
        // instance would overwrite them too.
        view = LayoutInflater.from(context).inflate(R.layout.item_gdt_ad_read_lock, null);
        final ImageView ivHead = view.findViewById(R.id.iv_bg_image);
        final TextView btn_go = view.findViewById(R.id.stv_show);
        final View imageOverlay = view.findViewById(R.id.view);
        mContainer = view.findViewById(R.id.native_ad_container);
        btn_go.setText(AdConfigRecommends.getInstance().getRecommendModel("dialog_bottom_ad_btn_text").getNameCn());
        mAdManager = new NativeUnifiedAD(context, posId, new NativeADUnifiedListener() {

            @Override
            public void onADLoaded(final List<NativeUnifiedADData> ads) {
                // The listener can fire after the activity has gone. In that case nothing is drawn
                // or bound, and callBack gets no call.
                if (context.isFinishing() || context.isDestroyed()) {
                    return;
                }
                if (ads != null && ads.size() > 0) {
                    NativeUnifiedADData adData = ads.get(0);
                    int patternType = adData.getAdPatternType();
                    if (patternType == 1) {
                        if (!context.isFinishing()) {
                            Glide.with(context).load(adData.getImgUrl()).into(ivHead);
                        }
                    } else if (patternType == 3) {
                        Glide.with(context).load(adData.getImgList().get(0)).into(ivHead);

                    }

                    List<View> clickableViews = new ArrayList<>();
                    // 可点击的控件列表
                    clickableViews.add(imageOverlay);
                    clickableViews.add(ivHead);
                    clickableViews.add(btn_go);

                    adData.bindAdToView(context, mContainer, null, clickableViews);

                    if (callBack != null) {
                        // Reads the field rather than a local, so it hands over whichever layout
                        // this instance inflated last. callBack.onError is never called by this
                        // method.
                        callBack.onSuccess(AdFactory.this.view);
                    }

                    /**
                     * 若需要监听广告状态变化则需要设置此监听，不需要则不用设置
                     */
                    adData.setNativeAdEventListener(new NativeADEventListener() {
                        @Override
                        public void onADExposed() {
                            Log.e(TAG, "广告曝光");
                        }

                        @Override
                        public void onADClicked() {
                            Log.e(TAG, "广告被点击");
                            if (callBack != null) {
                                // Clicks on the overlay, image or button reach callBack.onAdClick.
                                // GDT errors after binding are ignored.
                                callBack.onAdClick();
                            }
                        }

                        @Override
                        public void onADError(AdError error) {

                        }

                        @Override
                        public void onADStatusChanged() {
                            Log.d(TAG, "广告状态变化");
                        }
                    });
                }
            }

            @Override
            public void onNoAD(AdError error) {
                Log.e(TAG, "错误回调 error code : onNoAD" + error.getErrorCode() + "  error msg: "
                        + error.getErrorMsg());
            }
        });
        mAdManager.loadData(AD_COUNT);
    }


    /**
     * Only the GDT type loads anything. For other types callBack is never called.
     */
    public void loadLockNativeAd(Activity context, AdNativeCallBack callBack) {
        if (SwitchUtil.getUnlockChapterNativeType() == AdTypes.GDT) {
            loadGDTNativeAd(context, AdInfoVos.getInstance().getAdInfoValue("gdt_unlock_chapter_native_id", "YOUR_GDT_UNLOCK_CHAPTER_NATIVE_ID"), callBack);
        }
    }

    /**
     * Kept as a field because the listener must call showAD on this same object from onADLoad. It
     * is assigned before loadAD runs, so it is set when that callback fires.
     */
    RewardVideoAD rewardVideoAD;

    /**
     * 广点通激励视频，关闭时回调 onSuccess
     */
    public void loadGDTVideoAd(Activity activity, String posId, FactoryCallBack callBack) {
        // An inactive activity returns with no callback at all, so callers waiting on onSuccess or
        // onError get neither.
        if (ActivityUtil.isInactive(activity)) {
            return;
        }
        rewardVideoAD = new RewardVideoAD(activity, posId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // The video is shown as soon as it loads, without waiting for onVideoCached.
                rewardVideoAD.showAD();
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward(Map<String, Object> map) {
            }

            @Override
            public void onADClick() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onADClose() {
                // Close counts as success whether or not onReward fired, because onReward is empty
                // and no reward state is kept.
                callBack.onSuccess();
            }

            @Override
            public void onError(AdError adError) {
                callBack.onError();
            }
        });
        rewardVideoAD.loadAD();
    }


    /**
     * Requests an interstitial 300 wide with height 0 and shows it once loaded. Load failure, show
     * failure, render failure and close all report callBack.onError. This method never calls
     * onSuccess, and an inactive activity gets no callback.
     */
    public void loadInteractionAd(String codeId, Activity activity, FactoryCallBack callBack) {
        if (ActivityUtil.isInactive(activity)) {
            return;
        }
        DInterstitialAd interstitialAd = GatherAdService.interstitialAd(codeId);
        interstitialAd.setAdSize(300, 0)
                .requestAd(activity, new OnAdRequestListener() {
                    @Override
                    public void onAdLoaded() {
                        // The activity may have finished while the request was in flight, so it is
                        // checked again before showing.
                        if (ActivityUtil.isInactive(activity)) {
                            return;
                        }
                        interstitialAd.setAdSize(300, 0)
                                .showAd(activity, new OnAdEventListener() {
                                    @Override
                                    public void onAdShowLoaded() {
                                    }

                                    @Override
                                    public void onAdShowLoadFail(int code, String msg) {
                                        if (callBack != null) {
                                            callBack.onError();
                                        }
                                        Log.e(TAG, "activity  onAdShowError--->" + " code: " + code + " msg: " + msg);

                                    }

                                    @Override
                                    public void onRenderSuccess(View adView) {
                                        Log.e(TAG, "activity onRenderSuccess---> ");

                                    }

                                    @Override
                                    public void onRenderFail(int code, String msg) {
                                        if (callBack != null) {
                                            callBack.onError();
                                        }
                                        Log.e(TAG, "activity onRenderFail--->" + " code: " + code + " msg: " + msg);

                                    }

                                    @Override
                                    public void onAdShow() {
                                        Log.e(TAG, "activity  onAdShow--->");
                                    }

                                    @Override
                                    public void onAdClick() {
                                        Log.e(TAG, "activity  onAdClick--->");
                                    }

                                    @Override
                                    public void onAdClose() {
                                        if (callBack != null) {
                                            callBack.onError();
                                        }
                                        Log.e(TAG, "activity  onAdClose--->");
                                    }
                                });
                    }

                    @Override
                    public void onAdLoadFail(int code, String msg) {
                        if (callBack != null) {
                            callBack.onError();
                        }
                        Log.e(TAG, "activity  onAdLoadFail--->" + " code: " + code + " msg: " + msg);
                    }
                });
    }

    /**
     * Same as the four-argument form with a null callback, so render results are only logged.
     */
    public void loadSDKNative(Activity activity, String codeId, FrameLayout adContainer) {
        loadSDKNative(activity, codeId, adContainer, null);
    }

    /**
     * Renders a 360-wide express ad into adContainer. onSuccess comes only from a successful
     * render and onError only from a failed render. A show-load failure is only logged, and an
     * inactive activity gets no callback.
     */
    public void loadSDKNative(Activity activity, String codeId, FrameLayout adContainer, FactoryCallBack callBack) {
        if (ActivityUtil.isInactive(activity)) {
            return;
        }
        Log.d("loadSDKNative", "loadSDKNative: ");
        GatherAdService.nativeAd(codeId)
                .setBindDislike(true)
                .setAdSize(360f, 0)
                .showAd(activity, adContainer, new OnAdEventListener() {
                    @Override
                    public void onAdShowLoaded() {

                    }

                    @Override
                    public void onAdShowLoadFail(int code, String msg) {
                        Log.d("loadSDKNative", "loadSDKNative: " + msg);

                    }

                    @Override
                    public void onRenderSuccess(View adView) {
                        Log.d("loadSDKNative", "loadSDKNative: " + adView);
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }

                    @Override
                    public void onRenderFail(int code, String msg) {
                        Log.d("loadSDKNative", "loadSDKNative: " + msg);
                        if (callBack != null) {
                            callBack.onError();
                        }
                    }

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdClose() {
                    }
                });
    }

    /**
     * Requests a reward video and shows it from the load callback. callBack is used without a null
     * check, so it must not be null. It gets onError on load or show failure and onSuccess on
     * close, whatever onRewardVerify reported. The ad is destroyed after each of those outcomes.
     */
    public void loadSDKReward(Activity activity, String codeId, FactoryCallBack callBack) {
        if (ActivityUtil.isInactive(activity)) {
            return;
        }
        // Stored in a field that the nested listeners read. A second call on this instance before
        // the first finishes makes the first listener show and destroy the newer ad.
        mRewardVideoAd = GatherAdService.rewardVideoAd(codeId);
        mRewardVideoAd.requestAd(activity, new OnAdRequestListener() {
            @Override
            public void onAdLoaded() {
                mRewardVideoAd.showAd(activity, new OnVideoAdListener() {
                    @Override
                    public void onAdShowLoaded() {

                    }

                    @Override
                    public void onAdShowLoadFail(int code, String msg) {
                        Log.i(TAG, "onAdShowLoadFail---> ");
                        callBack.onError();
                        if (mRewardVideoAd != null) {
                            mRewardVideoAd.destroy();
                        }
                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "onAdShow---> ");

                    }

                    @Override
                    public void onAdClose() {
                        // The caller is notified before the ad is destroyed, so it can react while
                        // the ad object still exists.
                        callBack.onSuccess();
                        if (mRewardVideoAd != null) {
                            mRewardVideoAd.destroy();
                        }
                    }

                    @Override
                    public void onAdClick() {
                    }

                    @Override
                    public void onRewardVerify(boolean verify) {

                    }

                    @Override
                    public void onSkippedVideo() {
                    }

                    @Override
                    public void onVideoComplete() {

                    }
                });
            }

            @Override
            public void onAdLoadFail(int code, String msg) {
                callBack.onError();
                if (mRewardVideoAd != null) {
                    mRewardVideoAd.destroy();
                }
            }
        });
    }

    /**
     * Works like loadSDKReward, but for a full-screen video. It also stores mFullVideoAd in a
     * field and destroys it after a failure or close. callBack must not be null.
     */
    public void loadSDKFull(Activity activity, String codeId, FactoryCallBack callBack) {
        if (ActivityUtil.isInactive(activity)) {
            return;
        }
        mFullVideoAd = GatherAdService.fullScreenVideoAd(codeId);
        mFullVideoAd.requestAd(activity, new OnAdRequestListener() {
            @Override
            public void onAdLoaded() {

                mFullVideoAd.showAd(activity, new OnVideoAdListener() {
                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "onAdShow---> ");

                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onAdShowLoaded() {

                    }

                    @Override
                    public void onAdShowLoadFail(int code, String msg) {
                        Log.i(TAG, "onAdShowLoadFail---> ");
                        callBack.onError();
                        if (mFullVideoAd != null) {
                            mFullVideoAd.destroy();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        callBack.onSuccess();
                        if (mFullVideoAd != null) {
                            mFullVideoAd.destroy();
                        }
                    }

                    @Override
                    public void onAdClick() {
                    }

                    @Override
                    public void onRewardVerify(boolean verify) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }

                    @Override
                    public void onVideoComplete() {

                    }
                });
            }

            @Override
            public void onAdLoadFail(int code, String msg) {
                callBack.onError();
                if (mFullVideoAd != null) {
                    mFullVideoAd.destroy();
                }
            }
        });
    }


    /**
     * Requests a banner for adContainer and returns the ad object at once, before it loads, so
     * the caller can destroy it later.
     */
    public DBannerNtAd loadSDKBanner(Activity activity, String codeId, FrameLayout adContainer, AdClickCallBack callBack) {

        // Height comes from the config weight, and a weight of 0 falls back to 50. For example,
        // weight 0 gives 50 and weight 80 gives 80. The width is fixed at 600.
        float bannerHeight = AdConfigRecommends.getInstance().getRecommendModel("read_bottom_banner_height").getWeght() == 0 ? 50 : AdConfigRecommends.getInstance().getRecommendModel("read_bottom_banner_height").getWeght();
        float weidthPx = 600;
        // The switch interval is multiplied by 1000 for the SDK refresh time. For example, 30
        // becomes 30000.
        mBannerAd = GatherAdService.bannerNtAd(codeId).setRefreshTime(SwitchUtil.getBannerSlideIntervalTime() * 1000).setAdSize(weidthPx, bannerHeight);
        mBannerAd.requestAd(activity, new OnAdRequestListener() {
            @Override
            public void onAdLoaded() {
                mBannerAd.showAd(activity, adContainer, new OnAdEventListener() {
                    @Override
                    public void onAdShowLoaded() {

                    }

                    @Override
                    public void onAdShowLoadFail(int code, String msg) {
                        // The banner is destroyed on show failure. The object already returned to
                        // the caller is this same instance.
                        if (mBannerAd != null) {
                            mBannerAd.destroy();
                        }
                    }

                    @Override
                    public void onRenderSuccess(View adView) {
                    }

                    @Override
                    public void onRenderFail(int code, String msg) {
                    }

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClick() {
                        if (callBack != null) {
                            callBack.onClick();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        // INVISIBLE rather than GONE, so the container keeps its space in the
                        // layout after the banner is closed.
                        adContainer.removeAllViews();
                        adContainer.setVisibility(View.INVISIBLE);
                    }
                });
            }

            @Override
            public void onAdLoadFail(int code, String msg) {
            }
        });
        // The object is returned before the request completes, so the caller holds it while
        // loading and can destroy it at any time.
        return mBannerAd;
    }


}
