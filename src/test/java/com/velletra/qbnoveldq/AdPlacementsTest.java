/*
 * Checks each ad placement's behaviour with its server switch on and off. setSwitch writes one
 * entry of the test server's ad config, then reloads the config through initSdk and waits for its
 * callback. Keys not starting with "unlock" are recorded, and after every test resetSwitches turns
 * them off and sets the unlock entries back to fixed values. Server calls finish on io threads, so
 * waitFor polls while idling the main looper. Most checks then idle the looper once and inspect
 * views, dialogs or the callback list.
 */
package com.velletra.qbnoveldq;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.theone.base.TheoneSDKApplication;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.velletra.qbnoveldq.activitys.AdBannerFullActivity;
import com.velletra.qbnoveldq.activitys.AdFullActivity;
import com.velletra.qbnoveldq.activitys.SplashAdActivity;
import com.velletra.qbnoveldq.activitys.redPacket.SignSuccessActivity;
import com.velletra.qbnoveldq.ad.AdFactory;
import com.velletra.qbnoveldq.ad.AdNativeCallBack;
import com.velletra.qbnoveldq.ad.FactoryCallBack;
import com.velletra.qbnoveldq.db.BookTb;
import com.velletra.qbnoveldq.db.PreferencesHelper;
import com.velletra.qbnoveldq.presentation.read.ReadActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 广告位：服务端开关打开与关闭 */
@RunWith(RobolectricTestRunner.class)
public class AdPlacementsTest {

    /** polls fn, idling the main looper, until it gives non-null (server calls run on io threads) */
    static <T> T waitFor(Callable<T> fn) throws Exception {
        // 500 tries with a 20 ms sleep each give about ten seconds before it gives up.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            T t = fn.call();
            if (t != null) return t;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Static, so it holds keys across test methods until resetSwitches clears it.
     */
    private static final List<String> switched = new ArrayList<>();

    /** turns a switch of the server's config and reloads the config as the app does */
    public static void setSwitch(String key, boolean display, int type) throws Exception {
        TestServer.start().setAdConfig(key, display, type);
        // Unlock keys are left out because resetSwitches sets the unlock entries explicitly.
        if (!key.startsWith("unlock")) switched.add(key);
        reloadConfig();
    }

    private static void reloadConfig() throws Exception {
        // An array holds the flag so the callback lambda can set it. waitFor treats false as null
        // and keeps polling.
        final boolean[] done = new boolean[1];
        TheoneSDKApplication.initSdk(App.context(), false, ok -> done[0] = true);
        waitFor(() -> done[0] ? true : null);
    }

    @After
    public void switchesOff() throws Exception {
        resetSwitches();
    }

    /** the server's config back to the catalogue's */
    public static void resetSwitches() throws Exception {
        // Recorded switches go off first, then the fixed entries are written. A single reload then
        // picks up every change.
        for (String key : switched) {
            TestServer.start().setAdConfig(key, false, 0);
        }
        TestServer.start().setAdConfig("chapter_unlock", true, 0);
        TestServer.start().setAdConfig("unlock_chapter_video_ad_show", true, 2);
        TestServer.start().setAdConfig("unlock_chapter_native_ad_show", false, 0);
        switched.clear();
        reloadConfig();
    }

    private Dialog shownAd() {
        Dialog ad = ShadowDialog.getLatestDialog();
        // The most recent dialog must exist and be showing, otherwise the test fails here.
        assertTrue(ad != null && ad.isShowing());
        return ad;
    }

    private List<String> videoAd(Activity host, String method) throws Exception {
        List<String> calls = new ArrayList<>();
        FactoryCallBack cb = new FactoryCallBack() {
            public void onSuccess() {
                calls.add("success");
            }

            public void onError() {
                calls.add("error");
            }
        };
        // "finish" selects the detail-exit video; any other value selects the unlock video.
        if (method.equals("finish")) {
            AdFactory.getInstance().requestFinishDetailFullScreenVideoAd(host, cb);
        } else {
            AdFactory.getInstance().requestCSjUnLockFullSVideoAd(host, cb);
        }
        ShadowLooper.idleMainLooper();
        // The list is returned after one idle and keeps filling later. A caller can read it again
        // after dismissing the ad, as the exit-video loop does.
        return calls;
    }

    /** the app in the background for some minutes, then back */
    private void away(ActivityController<?> app, int minutes) {
        app.pause().stop();
        // Moves the saved quit time back by minutes × 60000 ms, so 6 minutes is 360000 ms. The
        // resume then sees the app as away that long without any waiting.
        PreferencesHelper.getInstance().setQuitAppTime(PreferencesHelper.getInstance().getQuitAppTime() - minutes * 60000L);
        app.restart().resume();
    }

    @Test
    public void restartSplashAdAfterFiveMinutesAway() throws Exception {
        ActivityController<AdFullActivity> app = Robolectric.buildActivity(AdFullActivity.class).setup();
        // Six minutes away with the switch still off starts nothing.
        away(app, 6);
        assertNull(shadowOf(app.get()).getNextStartedActivity());

        setSwitch("restart_show_ad", true, 0);
        // With the switch on, four minutes away still starts nothing. Six minutes starts
        // SplashAdActivity.
        away(app, 4);
        assertNull(shadowOf(app.get()).getNextStartedActivity());
        away(app, 6);
        assertEquals(SplashAdActivity.class.getName(), shadowOf(app.get()).getNextStartedActivity().getComponent().getClassName());

        SplashAdActivity splashAd = Robolectric.setupActivity(SplashAdActivity.class);
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewGroup) splashAd.findViewById(R.id.splash_container)).getChildCount());
        TextView skip = splashAd.findViewById(R.id.skip_view);
        // The skip label counts down from 3. One second of looper time brings it to 2.
        assertEquals("点击跳过 3", skip.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("点击跳过 2", skip.getText().toString());
        skip.performClick();
        assertTrue(splashAd.isFinishing());
    }

    @Test
    public void readerFullPageNativeAd() throws Exception {
        Activity off = Robolectric.buildActivity(AdBannerFullActivity.class,
                AdBannerFullActivity.newIntent(App.context(), 0xffeeeeee, 2)).setup().get();
        // With the switch off, the full-page activity finishes at once.
        assertTrue(off.isFinishing());

        setSwitch("read_content_ad_type", true, 0);
        for (int type = 2; type <= 3; type++) {
            Activity ad = Robolectric.buildActivity(AdBannerFullActivity.class,
                    AdBannerFullActivity.newIntent(App.context(), 0xffeeeeee, type)).setup().get();
            ShadowLooper.idleMainLooper();
            ViewGroup container = ad.findViewById(R.id.container);
            assertEquals(1, container.getChildCount());
            // Type 3 fills the container with a NativeExpressADView; type 2 fills it with another
            // view.
            assertEquals(type == 3, container.getChildAt(0) instanceof NativeExpressADView);
            // The window must be fully opaque while the ad shows.
            assertEquals(1f, ad.getWindow().getAttributes().alpha, 0f);
            assertTrue(!ad.isFinishing());
        }
    }

    @Test
    public void leavingReaderAndUnlockVideos() throws Exception {
        Activity host = Robolectric.setupActivity(AdFullActivity.class);
        setSwitch("unlock_chapter_video_ad_show", false, 2);
        // With the detail-exit and unlock switches off, both requests call onError.
        assertEquals("[error]", videoAd(host, "finish").toString());
        assertEquals("[error]", videoAd(host, "unlock").toString());

        for (int type = 0; type <= 1; type++) {
            setSwitch("SDK_Finish_Detail_AD_TYPE", true, type);
            List<String> calls = videoAd(host, "finish");
            // No callback comes while the ad is up. onSuccess arrives only after its dialog is
            // dismissed.
            assertEquals("[]", calls.toString());
            shownAd().dismiss();
            ShadowLooper.idleMainLooper();
            assertEquals("[success]", calls.toString());
        }
        setSwitch("unlock_chapter_video_ad_show", true, 1);
        // With the unlock video on (type 1), dismissing its dialog also gives onSuccess.
        List<String> calls = videoAd(host, "unlock");
        shownAd().dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals("[success]", calls.toString());
    }

    private static Intent signIntent(String chips) {
        // Marks the result as a sign-in and passes the chip string, whose fields are split by
        // "---".
        return new Intent(App.context(), SignSuccessActivity.class).putExtra("isSign", true).putExtra("chipString", chips);
    }

    @Test
    public void signInRedPacketAdAndVideo() throws Exception {
        // 类型 0：模板原生广告；类型 1：按 chips[4] 自渲染（0 穿山甲，1 广点通），视频按 chips[2]
        for (String chips : new String[]{"10书币---1---1---0---0", "10书币---1---1---0---1"}) {
            for (int type = 0; type <= 1; type++) {
                setSwitch("red_packet_dialog_ad_type", true, type);
                Activity dialog = Robolectric.buildActivity(SignSuccessActivity.class,
                        signIntent(chips)).setup().get();
                ShadowLooper.idleMainLooper();
                ViewGroup ad = dialog.findViewById(R.id.ad_framlayout);
                assertEquals(1, ad.getChildCount());
                if (type == 1) {
                    // Only the string ending in "1" puts a native_ad_container into the type 1
                    // layout.
                    assertEquals(chips.endsWith("1"), ad.findViewById(R.id.native_ad_container) != null);
                }
            }
        }
        Activity dialog = Robolectric.buildActivity(SignSuccessActivity.class,
                signIntent("10书币---1---1---0---1")).setup().get();
        // Tapping the watch-ad button shows a video dialog. The activity stays open until that
        // dialog is dismissed, then finishes.
        dialog.findViewById(R.id.ll_look_ad).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(!dialog.isFinishing());
        shownAd().dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void readerInlineAdsRewardAndInterstitial() throws Exception {
        Activity host = Robolectric.setupActivity(AdFullActivity.class);
        FrameLayout banner = new FrameLayout(host);
        FrameLayout chapter = new FrameLayout(host);
        // The banner and native loads fill their containers with no switch set. The lock ad stays
        // null while its switch is off after the reset.
        AdFactory.getInstance().loadSDKBanner(host, "banner", banner, null);
        AdFactory.getInstance().loadSDKNative(host, "native", chapter);
        final View[] lockAd = new View[1];
        AdNativeCallBack lock = new AdNativeCallBack() {
            public void onSuccess(View view) {
                lockAd[0] = view;
            }

            public void onError() {
            }

            public void onAdClick() {
            }
        };
        AdFactory.getInstance().loadLockNativeAd(host, lock);
        ShadowLooper.idleMainLooper();
        assertEquals(1, banner.getChildCount());
        assertEquals(1, chapter.getChildCount());
        assertNull(lockAd[0]);
        setSwitch("unlock_chapter_native_ad_show", true, 1);
        AdFactory.getInstance().loadLockNativeAd(host, lock);
        ShadowLooper.idleMainLooper();
        // With the lock native switch on (type 1), the returned view contains a
        // native_ad_container.
        assertTrue(lockAd[0].findViewById(R.id.native_ad_container) != null);

        List<String> calls = new ArrayList<>();
        FactoryCallBack cb = new FactoryCallBack() {
            public void onSuccess() {
                calls.add("success");
            }

            public void onError() {
                calls.add("error");
            }
        };
        AdFactory.getInstance().loadSDKReward(host, "reward", cb);
        ShadowLooper.idleMainLooper();
        shownAd().dismiss();
        // 插屏关闭时回调 onError（首页退出时据此结束）
        AdFactory.getInstance().loadInteractionAd("insert", host, cb);
        ShadowLooper.idleMainLooper();
        shownAd().dismiss();
        ShadowLooper.idleMainLooper();
        // The reward dismissal gives onSuccess before the interstitial's onError, so the list
        // order matters.
        assertEquals("[success, error]", calls.toString());
    }
    @Test
    public void readerBottomBanner() throws Exception {
        for (boolean on : new boolean[]{false, true}) {
            // Each round opens a new reader on book 1001. Off hides the bottom container with no
            // child; on shows it with one banner.
            setSwitch("read_bottom_ad_type", on, 0);
            BookTb book = new BookTb();
            book.setId("1001");
            book.setName("书");
            Activity reader = Robolectric.buildActivity(ReadActivity.class,
                    ReadActivity.newIntent(App.context(), book, true)).setup().get();
            ShadowLooper.idleMainLooper();
            assertEquals(on ? View.VISIBLE : View.GONE, reader.findViewById(R.id.fl_banner_container).getVisibility());
            assertEquals(on ? 1 : 0, ((ViewGroup) reader.findViewById(R.id.banner_container)).getChildCount());
        }
    }
}
