/*
 * Runs the app's launch screen: after TheoneSDKApplication's pre-init it shows a privacy dialog
 * unless a hide flag is stored, then fully sets up the SDKs, registers push, optionally plays a
 * splash ad and sends the start-app request alongside it. Two flags track these two tasks:
 * splashIsFinish for the ad (ended, failed, skipped, closed or switched off) and startAppIsRun for
 * the request (answered or failed). Each completion calls jumpIndex. While only the ad is done,
 * jumpIndex shows a loading spinner. Once both are done, it navigates a single time to a pushed
 * book or the main screen and finishes.
 */
package com.velletra.qbnoveldq.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.theone.base.InitCallback;
import com.common.theone.base.TheoneSDKApplication;
import com.common.theone.interfaces.common.admodel.AdConfigs;
import com.telrelia.pushsdk.DDMHPushSDK;
import com.telrelia.pushsdk.activity.BasePushActivity;
import com.gatherad.sdk.GatherAdSDK;
import com.gatherad.sdk.GatherAdService;
import com.gatherad.sdk.style.ad.DSplashAd;
import com.gatherad.sdk.style.listeners.OnSplashAdEventListener;
import com.gyf.barlibrary.ImmersionBar;
import com.reading.common.entity.Book;
import com.reading.common.entity.ResultBean;
import com.reading.common.entity.bean.StartAppBean;
import com.reading.common.https.HttpDataManager;
import com.reading.common.util.PhoneUtil;
import com.reading.common.util.PreferencesUtils;
import com.tencent.bugly.Bugly;
import com.theone.analytics.TheoneclickAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.velletra.qbnoveldq.App;
import com.velletra.qbnoveldq.AppRouter;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.db.PreferencesHelper;
import com.velletra.qbnoveldq.util.CountEventHelper;
import com.velletra.qbnoveldq.util.SwitchUtil;
import com.velletra.qbnoveldq.view.PrivateDialog;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashActivity extends BasePushActivity {

    private static final String TAG = "SplashActivity";
    /**
     * Intent extra key whose value is stored in bookId in onCreate.
     */
    private static final String K_EXTRA_BOOK_ID = "book_id";

    private FrameLayout splashContainer;
    private ImageView iv_logo;
    private TextView skipView;
    private TextView adView;
    private RelativeLayout pbLoadingData;
    private DSplashAd mSplashAd;
    private PrivateDialog privateDialog;
    private String bookId;
    /**
     * Guards jumpIndex so the navigation block runs once, even though both the ad callbacks and
     * the request callbacks may call it after both flags are set.
     */
    private boolean isFrist = true;

    /**
     * Cleared by onPause and set again at the end of onResume; next only calls jumpIndex when it
     * is already set, and otherwise just sets it.
     */
    public boolean canJump = false;

    /**
     * Set when the start-app request returns or fails; one of the two conditions jumpIndex waits
     * for.
     */
    private boolean startAppIsRun = false;
    /**
     * Set when the splash ad path ends for any reason, or at once when the splash ad is switched
     * off by config.
     */
    private boolean splashIsFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // When an existing task is brought to the front, this activity is started on top of it;
        // finishing here keeps the splash flow and its SDK setup from running again over the live
        // app.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        splashContainer = findViewById(R.id.splash_container);
        skipView = findViewById(R.id.skip_view);
        adView = findViewById(R.id.ad_view);
        iv_logo = findViewById(R.id.iv_logo);
        pbLoadingData = findViewById(R.id.rly_progress);
        bookId = getIntent().getStringExtra(K_EXTRA_BOOK_ID);
        // SDK setup, ad loading and navigation all start from the privacy step's callback, so
        // nothing navigates until that step completes.
        showPrivate();
        // Counts one launch-page visit for every creation that was not finished above.
        CountEventHelper.onEvent(this, "appStartLoading_visit", "APP启动页访问");
    }

    private void showPrivate() {
        // The privacy check runs in the pre-init callback whatever its isSuccess value; any stored
        // "hidePrivateDialog" value skips the dialog and goes straight to initData.
        TheoneSDKApplication.preInitSdk(App.context(), new InitCallback() {
            @Override
            public void onFinish(boolean isSuccess) {
                if (PreferencesUtils.getString("hidePrivateDialog")==null) {
                    privateDialog = new PrivateDialog(SplashActivity.this);
                    privateDialog.setOnClickListener(new PrivateDialog.OnClickListener() {
                        @Override
                        public void onSubmit() {
                            initData();
                        }

                        @Override
                        public void onCancel() {
                            // Declining the privacy terms ends the process rather than finishing
                            // the activity, so no SDK beyond the pre-init is started.
                            System.exit(0);
                        }
                    });
                    privateDialog.show();
                } else {
                    initData();
                }
            }
        });

    }

    private void initData(){
        // Full SDK init runs only after the terms were accepted or the dialog was skipped; initSDK
        // follows whatever isSuccess reports.
        TheoneSDKApplication.initSdk(App.context(),true,new InitCallback() {
            @Override
            public void onFinish(boolean isSuccess) {
                initSDK();
            }
        });
    }

    private void initSDK() {
        // Crash reporting, the ad SDK with direct-download ads disabled, and both analytics agents
        // are set up here, before getAdConfig requests any ad.
        Bugly.init(getApplicationContext(), getResources().getString(R.string.bugly_id), false);
        GatherAdSDK.init(App.context(), true);
        GatherAdSDK.setAllowDirectDownloadAd(false);

        TheoneclickAgent.setPageCollectionMode(TheoneclickAgent.PageMode.AUTO);

        // The UMeng channel is read from the manifest meta-data UMENG_CHANNEL; UMeng page tracking
        // is manual while the Theone agent collects pages automatically.
        UMConfigure.init(App.context(), getResources().getString(R.string.youmeng_id), PhoneUtil.getMetaValue(this, "UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);

        getAdConfig();
    }

    private void loadSplashAd() {
        // Fail, time-over, a skip tap and close each mark the ad finished and call jumpIndex; a
        // load success or an ad click changes nothing.
        mSplashAd = GatherAdService.splashAd("cc289d85fed37fe6");
        mSplashAd
                .setCustomSkipView(adView)
                .showAd(SplashActivity.this, splashContainer, new OnSplashAdEventListener() {

                    @Override
                    public void onAdShowLoadFail(int code, String msg) {
                        splashIsFinish = true;
                        jumpIndex();
                        Log.e(TAG, "activity onAdShowError---> code: " + code + " msg: " + msg);
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.e(TAG, "activity onAdTimeOver--->");
                        splashIsFinish = true;
                        jumpIndex();
                    }

                    @Override
                    public void onAdShowLoaded() {

                    }

                    @Override
                    public void onAdShow() {
                        Log.e(TAG, "activity onAdShow------->");
                        /**
                         * 穿山甲 的 adview 时间使用adView 会覆盖
                         * 所穿山甲隐藏adview
                         * 避免出现多个跳过页面
                         */
                        if (TextUtils.equals(mSplashAd.getAdShowInfo().getPlatform(), "csjm")) {
                            skipView.setVisibility(View.INVISIBLE);
                        } else {
                            // For other platforms the custom skip label is shown, and a tap on it
                            // ends the splash the same way a close does.
                            skipView.setVisibility(View.VISIBLE);
                            skipView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Log.e(TAG, "activity onClick---> ");
                                    splashIsFinish = true;
                                    jumpIndex();
                                }
                            });
                        }

                    }

                    @Override
                    public void onAdClose() {
                        Log.e(TAG, "activity onAdClose--->");
                        splashIsFinish = true;
                        jumpIndex();
                    }

                    @Override
                    public void onAdClick() {
                        Log.e(TAG, "activity onAdClick--->");
                    }

                    @Override
                    public void onAdTick(long millisUntilFinished) {
                        Log.e(TAG, "onAdTick---> " + millisUntilFinished);
                        // Rounds the remaining time to the nearest second: 2600 ms gives 2.6 and
                        // shows 3, while 400 ms shows 0.
                        skipView.setText(String.format("点击跳过 %d", Math.round(millisUntilFinished / 1000f)));
                    }
                });
    }

    private void getAdConfig() {
        // Push registration happens on both branches below.
        DDMHPushSDK.registerPush();
        // The "Splash_AD_type" config decides whether an ad is shown; the start-app request is
        // sent in both branches, so with no ad jumpIndex first only shows the spinner and
        // navigation waits for the request.
        if (AdConfigs.getInstance().isAdConfigsDisplay("Splash_AD_type")){
            loadSplashAd();
            // The "newUserFlag" config value is passed through to the start-app request.
            getStartApp(AdConfigs.getInstance().isAdConfigsDisplay("newUserFlag"));
        }else {
            splashIsFinish = true;
            jumpIndex();
            getStartApp(AdConfigs.getInstance().isAdConfigsDisplay("newUserFlag"));
        }
    }

    private void jumpIndex() {

        // Ad done but request still pending: hide the ad container and show the loading spinner.
        if (splashIsFinish && !startAppIsRun){
            splashContainer.setVisibility(View.GONE);
            pbLoadingData.setVisibility(View.VISIBLE);
            splashContainer.setVisibility(View.GONE);
        }

        // Both tasks are done and navigation has not yet run.
        if (splashIsFinish && startAppIsRun && isFrist) {
            isFrist = false;
            // A push payload arrives as a JSON string under "extras"; a non-empty bookId opens the
            // reader on that book and skips the main screen.
            String extrasStr = getIntent().getStringExtra("extras");
            if (extrasStr != null) {
                try {
                    // When the pay switch and the stored pay flag are both on, "PAY" is cleared
                    // before the book opens, as on the main-screen path below.
                    if (SwitchUtil.payIsOpen() && PreferencesUtils.payisShow()) {
                        PreferencesUtils.putBoolean("PAY", false);
                    }
                    // A malformed payload throws here and is swallowed, so navigation falls
                    // through to the main screen.
                    JSONObject extrasJson = JSON.parseObject(extrasStr);
                    String bookId = extrasJson.getString("bookId");
                    if (!TextUtils.isEmpty(bookId)) {
                        Book book = new Book();
                        book.setId(bookId);
                        AppRouter.pushToReadActivity(this, book);
                        finish();
                        return;
                    }
                } catch (Exception e) {

                }
            }
            // With the switch and the stored pay flag both on, the flag is cleared and the router
            // opens the main screen; with the switch on but the flag off, MainActivity is started
            // directly; with the switch off, the router is used.
            if (SwitchUtil.payIsOpen()) {
                if (PreferencesUtils.payisShow()) {
                    PreferencesUtils.putBoolean("PAY", false);
                    AppRouter.showMainActivity(this);
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                }

            } else {
                AppRouter.showMainActivity(this);
            }
            finish();
        }
    }

    private void next() {
        if (canJump) {
            jumpIndex();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // canJump is true here only if onPause has not cleared it since the last resume; next then
        // calls jumpIndex, which acts only once both flags are set.
        if (canJump) {
            next();
        }
        canJump = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 启动页屏蔽返回键和 home 键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the privacy dialog here keeps its window from leaking if the activity is
        // destroyed while the dialog is showing.
        if (privateDialog != null) {
            privateDialog.dismiss();
        }
    }

    /**
     * The request runs on the IO scheduler and results arrive on the main thread, so jumpIndex and
     * its view changes run on the UI thread.
     */
    private void getStartApp(boolean newUserFlag) {
        HttpDataManager.getInstance().startApp(newUserFlag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean<StartAppBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request still counts as done, so the launch never waits on the
                        // network beyond a failure.
                        startAppIsRun = true;
                        jumpIndex();
                    }

                    @Override
                    public void onNext(ResultBean<StartAppBean> startAppBeanResultBean) {
                        // jumpIndex runs before the unlock count is stored; finish does not stop
                        // this method, so the store still happens.
                        startAppIsRun = true;
                        jumpIndex();
                        PreferencesHelper.getInstance().setUnlockNum(startAppBeanResultBean.getData().getStartUnlockNum());
                    }
                });
    }
}
