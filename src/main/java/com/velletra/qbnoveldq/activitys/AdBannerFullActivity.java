/*
 * Shows one native express ad in a window that starts fully transparent, keeps the screen on, and
 * closes with a horizontal swipe. The intent's "type" extra picks the source. Type 3 loads a GDT
 * NativeExpressAD with this activity as listener; any other value passes the container, layout
 * params and window to AdFactory's CSJ request. On the GDT path onADLoaded swaps in the new view,
 * renders it and only then sets alpha to 1, so nothing shows until an ad arrives. onADClosed
 * empties and hides the container.
 */
package com.velletra.qbnoveldq.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.common.theone.interfaces.common.admodel.AdInfoVos;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.ad.AdFactory;

import java.util.List;

/**
 * 模版渲染视频广告
 */
public class AdBannerFullActivity extends Activity implements NativeExpressAD.NativeExpressADListener {
    private static final String TAG = "NativeActivity";
    private ViewGroup container;
    private NativeExpressADView nativeExpressADView;
    private NativeExpressAD nativeExpressAD;
    private boolean isAdAutoHeight;
    private boolean isAdFullWidth;
    private int adWidth;
    private int adHeight;
    private Window window;
    private WindowManager.LayoutParams wl;
    private RelativeLayout rl_item;

    /**
     * Attached only to ads whose pattern type is 2 (see onADLoaded). Every callback only logs.
     * Those that print video info pass the bound VideoPlayer to getVideoInfo, which returns null
     * when there is none.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoInit: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoLoading");
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long duration) {
            Log.i(TAG, "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoStart: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPause: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoComplete: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            Log.i(TAG, "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageClose");
        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {

        }
    };

    public AdBannerFullActivity() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_banner_full);
        window = this.getWindow();
        wl = window.getAttributes();
        // Assigning flags replaces any flags already in wl with keep-screen-on alone.
        wl.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // Alpha 0 keeps the whole window invisible. On the GDT path only onADLoaded raises it to
        // 1. The CSJ path receives wl and window.
        wl.alpha = 0;
        window.setAttributes(wl);

        // With edge(false) the swipe is not limited to the screen edge, and HORIZONTAL closes on
        // either left or right drags.
        SlidrConfig config = new SlidrConfig.Builder().edge(false).position(SlidrPosition.HORIZONTAL).edgeSize(0.5f).build();
        Slidr.attach(this, config);
        container = this.findViewById(R.id.container);
        rl_item = findViewById(R.id.rl_item);
        // The default 0xffffff has a zero alpha byte, so without the extra the background is fully
        // transparent, not white.
        rl_item.setBackgroundColor(getIntent().getIntExtra("pageBackground", 0xffffff));

            // A missing "type" defaults to 1 and takes the CSJ branch; only exactly 3 takes the
            // GDT branch.
            if (getIntent().getIntExtra("type",1) == 3){
                refreshAd();
            }else {
                AdFactory.getInstance().requestCSjTTNativeExpressAd(this, container, wl, window);
            }
    }

    private void refreshAd(){
        // The size is full width and wrap-content height (getMyADSize). The placement id is read
        // from AdInfoVos under "gdt_read_native_express_id".
        nativeExpressAD = new NativeExpressAD(this, getMyADSize(), AdInfoVos.getInstance().getAdInfoValue("gdt_read_native_express_id", "YOUR_GDT_READ_NATIVE_EXPRESS_ID"), this);
        // Requests one ad; the result arrives in onADLoaded or onNoAD.
        nativeExpressAD.loadAD(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the GDT path sets nativeExpressADView, so it stays null on the CSJ path or when no
        // ad loaded.
        if (this.nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    private ADSize getMyADSize() {
        return new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 拼装视频相关信息
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        // Returns null when the view has no bound data. Otherwise it returns text like
        // "title:T,desc:D,patternType:2, video info: {...}" and also logs the eCPM values.
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:").append(adData.getTitle()).append(",");
            infoBuilder.append("desc:").append(adData.getDesc()).append(",");
            infoBuilder.append("patternType:").append(adData.getAdPatternType());
            // Pattern type 2 is treated as video both here and in onADLoaded.
            if (adData.getAdPatternType() == 2) { // 视频广告
                infoBuilder.append(", video info: ").append(getVideoInfo(adData.getProperty(AdData.VideoPlayer.class)));
            }
            Log.d(TAG, "eCPM = " + adData.getECPM() + " , eCPMLevel = " + adData.getECPMLevel());
            return infoBuilder.toString();
        }
        return null;
    }

    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            // Produces text like "{state:1,duration:15000,position:0}"; a null player gives null.
            return "{state:" + videoPlayer.getVideoState()
                    + ",duration:" + videoPlayer.getDuration()
                    + ",position:" + videoPlayer.getCurrentPosition() + "}";
        }
        return null;
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i(TAG, String.format("onNoAD, error code: %d, error msg: %s", adError.getErrorCode(),
                adError.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.i(TAG, "onADLoaded: " + adList.size());
        // 释放前一个ExpressView的资源
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        // The container may have been hidden by an earlier onADClosed.
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }

        // Only the first entry is used, matching the single ad requested in refreshAd.
        nativeExpressADView = adList.get(0);
        Log.i(TAG, "onADLoaded, video info: " + getAdInfo(nativeExpressADView));
        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
            nativeExpressADView.setMediaListener(mediaListener);
        }
        container.addView(nativeExpressADView);
        // The render outcome goes to onRenderSuccess or onRenderFail, which only log.
        nativeExpressADView.render();
        // The window turns visible as soon as rendering starts, without waiting for
        // onRenderSuccess.
        wl.alpha = 1f;
        window.setAttributes(wl);
    }


    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADExposure");
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADClosed");
        // The container is hidden only when it still holds a view.
        if (container != null && container.getChildCount() > 0){
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADLeftApplication");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Builds the launch intent. Type 3 selects the GDT ad and any other value the CSJ ad;
     * pageBackground is an ARGB colour for rl_item.
     */
    public static Intent newIntent(Context context, int pageBackground, int type) {
        Intent intent = new Intent(context, AdBannerFullActivity.class);
        intent.putExtra("pageBackground", pageBackground);
        intent.putExtra("type", type);
        return intent;
    }
}
