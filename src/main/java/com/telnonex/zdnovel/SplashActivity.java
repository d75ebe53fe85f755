/*
 * Runs the app's launch screen: after a privacy-consent step it initialises the crash, ad, push
 * and analytics SDKs, then runs an optional splash ad and a start-up server call side by side.
 * Both finish by setting their own flag (splashIsFinish, startAppIsRun) and calling jumpIndex.
 * jumpIndex leaves the screen only when both flags are set, so whichever finishes second decides
 * when navigation happens. The target is the reader, when the launch intent carries a book id in
 * its "extras" JSON, or otherwise the main screen, and isFrist makes sure navigation happens once.
 */
package com.telnonex.zdnovel;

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
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.velletra.qbnoveldq.App;
import com.velletra.qbnoveldq.AppRouter;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.activitys.MainActivity;
import com.velletra.qbnoveldq.db.PreferencesHelper;
import com.velletra.qbnoveldq.util.CountEventHelper;
import com.velletra.qbnoveldq.util.SwitchUtil;
import com.velletra.qbnoveldq.view.PrivateDialog;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Splash activity built on the push SDK's base activity; it finishes itself once it has routed the
 * user onward.
 */
public class SplashActivity extends BasePushActivity {
    private ImageView iv_logo;
    private FrameLayout splashContainer;
    private TextView skipView;
    private TextView adView;
    private RelativeLayout pbLoadingData;
    private DSplashAd mSplashAd;
    /**
     * Cleared in onPause and set in onResume, so it is true only while the activity is in the
     * foreground.
     */
    public boolean canJump = false;
    private boolean startAppIsRun = false;//应用启动调用是否已完成
    private boolean splashIsFinish = false;//开屏广告调用是否已完成
    private static final String K_EXTRA_BOOK_ID = "book_id";
    private String bookId;

    private PrivateDialog privateDialog;//隐私协议

    private static final String TAG = "SplashActivity";
    /**
     * Set to false on the first navigation so later ad or network callbacks reaching jumpIndex do
     * nothing.
     */
    private boolean isFrist = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // When an existing task is only brought to the front, this extra instance closes at once
        // so the running app resumes without repeating start-up.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        splashContainer = findViewById(R.id.splash_container);
        skipView = findViewById(R.id.skip_view);
        adView = findViewById(R.id.ad_view);
        iv_logo = findViewById(R.id.iv_logo);
        pbLoadingData = findViewById(R.id.rly_progress);
        bookId = getIntent().getStringExtra(K_EXTRA_BOOK_ID);

        showPrivate();
        CountEventHelper.onEvent(this, "appStartLoading_visit", "APP启动页访问");
    }

    /**
     * 隐私协议弹窗
     */
    private void showPrivate() {
        // The consent dialog appears only while the "hidePrivateDialog" preference is absent;
        // accepting it, or having no dialog, leads to initData, and declining ends the whole
        // process.
        TheoneSDKApplication.preInitSdk(App.context(), new InitCallback() {
            @Override
            public void onFinish(boolean isSuccess) {
                if (PreferencesUtils.getString("hidePrivateDialog") == null) {
                    privateDialog = new PrivateDialog(SplashActivity.this);
                    privateDialog.setOnClickListener(new PrivateDialog.OnClickListener() {
                        @Override
                        public void onSubmit() {
                            initData();
                        }

                        @Override
                        public void onCancel() {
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

    private void initData() {
        //bugly
        Bugly.init(getApplicationContext(), getResources().getString(R.string.bugly_id), false);
        // The init callback is empty, so getAdConfig below runs without waiting for this SDK to
        // finish initialising.
        TheoneSDKApplication.initSdk(App.context(), true, new InitCallback() {
            @Override
            public void onFinish(boolean isSuccess) {
            }
        });
        GatherAdSDK.init(App.context(), true);
        GatherAdSDK.setAllowDirectDownloadAd(false);
        //umeng
        UMConfigure.init(App.context(), getResources().getString(R.string.youmeng_id), PhoneUtil.getMetaValue(SplashActivity.this, "UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, null);
        //页面采集改为手动模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);

        getAdConfig();
    }

    private void loadSplashAd() {
        mSplashAd = GatherAdService.splashAd("YOUR_SPLASH_AD_ID");
        // adView is handed to the ad SDK as its custom skip view, while skipView is shown or
        // hidden separately in onAdShow.
        mSplashAd.setCustomSkipView(adView).showAd(this, splashContainer, new OnSplashAdEventListener() {
            @Override
            public void onAdShowLoaded() {
            }

            @Override
            public void onAdShowLoadFail(int code, String msg) {
                // Each event that ends the ad marks the splash finished and then tries jumpIndex,
                // which still waits for the start-up call.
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
            public void onAdShow() {
                Log.e(TAG, "activity onAdShow--->");
                // For the "csjm" and "gdt" platforms our skip view stays hidden; for any other
                // platform it is shown and a tap ends the splash.
                if (TextUtils.equals(mSplashAd.getAdShowInfo().getPlatform(), "csjm") || TextUtils.equals(mSplashAd.getAdShowInfo().getPlatform(), "gdt")) {
                    skipView.setVisibility(View.INVISIBLE);
                } else {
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
                // The remaining time is rounded to whole seconds; for example, 2600 ms gives 2.6f,
                // which rounds to 3, so the text reads "点击跳过 3".
                skipView.setText(String.format("点击跳过 %d", Math.round((float) millisUntilFinished / 1000)));
            }
        });
    }

    /**
     * 注册推送，并按广告设置决定是否展示开屏广告
     */
    private void getAdConfig() {

        DDMHPushSDK.registerPush();
        // With splash ads switched off, the splash counts as finished at once, and because the
        // start-up call has not returned yet, jumpIndex only shows the loading view.
        if (!AdConfigs.getInstance().isAdConfigsDisplay("Splash_AD_type")) {
            splashIsFinish = true;
            jumpIndex();
            getStartApp(AdConfigs.getInstance().isAdConfigsDisplay("newUserFlag"));
            return;
        }
        // The ad and the start-up request run at the same time; getStartApp is called on both
        // paths.
        loadSplashAd();
        getStartApp(AdConfigs.getInstance().isAdConfigsDisplay("newUserFlag"));
    }

    /**
     * 跳转到主页
     */
    private void jumpIndex() {
        // The ad and network callbacks both end here, and nothing happens until the splash is
        // finished; if the start-up call is still pending, the loading spinner replaces the ad
        // container.
        if (splashIsFinish) {
            if (!startAppIsRun) {
                splashContainer.setVisibility(View.GONE);
                pbLoadingData.setVisibility(View.VISIBLE);
                splashContainer.setVisibility(View.GONE);
            } else if (isFrist) {
                isFrist = false;
                // A push payload may carry a JSON "extras" string; a non-empty "bookId" in it
                // opens the reader directly, while a parse error falls through to the normal
                // main-screen route.
                String data = getIntent().getStringExtra("extras");
                if (data != null) {
                    try {
                        if (SwitchUtil.payIsOpen()
                                && PreferencesUtils.payisShow()) {
                            PreferencesUtils.putBoolean("PAY", false);
                        }
                        String bookId = JSON.parseObject(data).getString("bookId");
                        if (!TextUtils.isEmpty(bookId)) {
                            Book book = new Book();
                            book.setId(bookId);
                            AppRouter.pushToReadActivity(SplashActivity.this, book);
                            SplashActivity.this.finish();
                            return;
                        }
                    } catch (Exception e) {
                    }
                }

                //是否开启支付逻辑
                if (SwitchUtil.payIsOpen()) {
                    if (PreferencesUtils.payisShow()) {
                        PreferencesUtils.putBoolean("PAY", false);
                        AppRouter.showMainActivity(SplashActivity.this);
                    } else {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    }
                } else {
                    AppRouter.showMainActivity(SplashActivity.this);
                }

                SplashActivity.this.finish();
            }
        }
    }

    /**
     * The first call only arms canJump, and a later call while it is still true proceeds to
     * jumpIndex.
     */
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
        // next runs only if canJump is already true at resume time, and the flag is then set true
        // whatever happened.
        if (canJump) {
            next();
        }
        canJump = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home key presses, so these keys cannot close the
        // splash.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The consent dialog may still be showing if the activity is destroyed, and dismissing it
        // avoids a leaked window.
        if (privateDialog != null) {
            privateDialog.dismiss();
        }
    }

    /**
     * app 启动
     *
     * @param newUserFlag 是否为新用户
     */
    private void getStartApp(boolean newUserFlag) {
        // The request runs on the IO scheduler with its results delivered on the main thread, so
        // jumpIndex and the view changes happen on the UI thread.
        HttpDataManager.getInstance().startApp(newUserFlag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean<StartAppBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request still marks start-up as done, so a network error never
                        // keeps the user on the splash screen.
                        startAppIsRun = true;
                        jumpIndex();
                    }

                    @Override
                    public void onNext(ResultBean<StartAppBean> bean) {
                        startAppIsRun = true;
                        jumpIndex();
                        // The unlock count is stored after jumpIndex runs; calling finish() there
                        // does not stop this method, so the value is still saved.
                        PreferencesHelper.getInstance().setUnlockNum(bean.getData().getStartUnlockNum());
                    }
                });
    }

}
