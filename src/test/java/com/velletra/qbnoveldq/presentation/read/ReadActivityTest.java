/*
 * Tests the reader screen end to end under Robolectric against the test server: saved chapters,
 * page turns, catalogue, settings, progress saving, locked and paid chapters, ads and offline
 * reading. Page text is read by drawing the PageView onto a Canvas whose drawText records each
 * string. open saves a shelf record at the wanted chapter, builds ReadActivity, and waits until a
 * page counter or the cover view is present. tearDown resets ad switches and ad-free time so one
 * test's settings do not reach the next.
 */
package com.velletra.qbnoveldq.presentation.read;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.common.theone.utils.ConfigUtils;
import com.reading.common.https.HttpDataManager;
import com.reading.common.https.LocalBookManager;
import com.reading.common.util.PreferencesUtils;
import com.velletra.qbnoveldq.AdPlacementsTest;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.TestServer;
import com.velletra.qbnoveldq.activitys.AdBannerFullActivity;
import com.velletra.qbnoveldq.activitys.FinishReadActivity;
import com.velletra.qbnoveldq.activitys.LoginDialogActivity;
import com.velletra.qbnoveldq.activitys.PayActivity;
import com.velletra.qbnoveldq.db.BookTb;
import com.velletra.qbnoveldq.db.DBManger;
import com.velletra.qbnoveldq.db.PreferencesHelper;
import com.velletra.qbnoveldq.fragments.CaseNewFragment;
import com.velletra.qbnoveldq.fragments.ShelfTabTest;
import com.velletra.qbnoveldq.reader.PageView;
import com.velletra.qbnoveldq.util.ConstantsAttr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {

    /**
     * Largest text size seen by screen's drawText hook; a test resets it to 0 to measure only the
     * draws that follow.
     */
    private float drawnTextSize;
    /**
     * Static so the static waitFor can put it in the timeout message; holds the result of the
     * latest screen call.
     */
    private static String lastScreen;

    @After
    public void tearDown() throws Exception {
        AdPlacementsTest.resetSwitches();
        PreferencesHelper.getInstance().setExpiresTime(""); // no ad-free time left over
    }

    @Before
    public void setUp() {
        TestServer.start();
        ConfigUtils.init(RuntimeEnvironment.getApplication());
        PreferencesUtils.putBoolean("readShowTips", false); // a first open: the tip shows over the open menu
        // Granted so tests that download or read the local package are not held at a permission
        // check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private ActivityController<ReadActivity> open(String bookId, Integer section) throws Exception {
        // 书架上的书，上次读到第 section 章（从0开始）
        BookTb book = DBManger.getInstance().loadBookTbById(bookId);
        if (book == null) {
            book = new BookTb();
            book.setId(bookId);
            book.setName("书" + bookId);
        }
        book.setLatestReadSection(section);
        book.setLatestReadSectionId(null);
        DBManger.getInstance().saveBookTb(book);
        Intent intent = ReadActivity.newIntent(RuntimeEnvironment.getApplication(), book, true);
        final ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class, intent).setup();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 正文页（页码）或封面页
                View page = controller.get().findViewById(R.id.pv_read);
                return screen(controller.get()).contains("/") || ((PageView) page).getChildCount() > 0;
            }
        });
        return controller;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // 30 s limit, tested after the condition, so one check happens even past the deadline; the
        // failure message carries lastScreen, which is only as fresh as the last screen call.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // 推进时钟，让布局和绘制的帧回调也能执行
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) fail("timed out, on screen: " + lastScreen);
            Thread.sleep(20);
        }
    }

    // 阅读页上画出的文字（正文页的每一行）
    private String screen(ReadActivity activity) {
        // The Canvas has no bitmap and overrides only drawText(String, float, float, Paint), so
        // text drawn through other overloads is not recorded. Newlines are stripped in the result,
        // so a phrase split over two drawn lines still matches a search.
        final StringBuilder text = new StringBuilder();
        activity.findViewById(R.id.pv_read).draw(new Canvas() {
            @Override
            public void drawText(String s, float x, float y, Paint paint) {
                text.append(s).append('\n');
                drawnTextSize = Math.max(drawnTextSize, paint.getTextSize());
            }
        });
        // Writing lastScreen here means every poll through screen updates what a timeout reports.
        return lastScreen = text.toString().replace("\n", "");
    }

    private void waitForText(final ReadActivity activity, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen(activity).contains(text);
            }
        });
    }

    private static void tap(View view, float x, float y) {
        // Down and up at the same point, 50 ms apart, go to the view itself; the looper is idled
        // so tap handling posted by the view has run on return.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** the first open shows the tip over the open menu; a tap on the page closes the menu and turns nothing */
    private static void closeTipMenu(ReadActivity activity) {
        // Returns at once when the menu bar is hidden, so it can be called whether or not the menu
        // shows.
        if (activity.findViewById(R.id.appbar).getVisibility() != View.VISIBLE) return;
        PageView pageView = activity.findViewById(R.id.pv_read);
        // Taps at 90% of the width and half the height, the spot that turns forward elsewhere;
        // with the menu open it must only close it.
        tap(pageView, pageView.getWidth() * 0.9f, pageView.getHeight() / 2f);
        assertEquals(View.GONE, activity.findViewById(R.id.appbar).getVisibility());
    }

    private static void click(ReadActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void opensAtTheSavedChapterWithTheServersText() throws Exception {
        // Section indexes are zero-based, so 1 opens the second chapter; the section-name view
        // must show that chapter's title.
        ReadActivity activity = open("1002", 1).get();
        waitForText(activity, "没有丹炉，苏尘就用一口铁锅。");
        assertEquals("第二章 炼丹", ((TextView) activity.findViewById(R.id.tv_section_name)).getText().toString());
    }

    @Test
    public void firstReadShowsTheCoverThenTurnsPagesAcrossChapters() throws Exception {
        // A null section is a first read, which must show the book's cover as the PageView's
        // single child.
        ReadActivity activity = open("2002", null).get();
        PageView pageView = activity.findViewById(R.id.pv_read);
        waitFor(() -> pageView.getChildCount() == 1);
        assertEquals("长安小厨娘", ((TextView) pageView.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        closeTipMenu(activity);
        assertEquals(1, pageView.getChildCount());
        float right = pageView.getWidth() * 0.9f, middle = pageView.getHeight() / 2f;
        tap(pageView, right, middle);
        // The forward tap removes the cover child, and the first chapter's text must then be
        // drawn.
        assertEquals(0, pageView.getChildCount());
        waitForText(activity, "阿禾醒来时，身上只有三文钱和一袋面粉。");
        // A second right tap reaches the next chapter's text, and a left tap at 10% of the width
        // goes back to the first chapter.
        tap(pageView, right, middle);
        waitForText(activity, "一个月后，阿禾在西市租下了一间小铺。");
        tap(pageView, pageView.getWidth() * 0.1f, middle);
        waitForText(activity, "阿禾醒来时");
        // 中间点击呼出菜单
        tap(pageView, pageView.getWidth() / 2f, middle);
        // The centre tap must bring the menu bar back into view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.appbar).getVisibility());
    }

    @Test
    public void catalogueOpensTheTappedChapter() throws Exception {
        ReadActivity activity = open("1001", 0).get();
        click(activity, R.id.read_tv_category);
        // The catalogue drawer must report four chapters for book 1001.
        assertEquals("共4章", ((TextView) activity.findViewById(R.id.txt_draw_chapter)).getText().toString());
        click(activity, R.id.lly_sort);
        assertEquals("正序", ((TextView) activity.findViewById(R.id.tv_draw_sort)).getText().toString());
        // The second sort press undoes the first, restoring the opening order, so position 1 below
        // is the chapter at index 1 in that order.
        click(activity, R.id.lly_sort);
        android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.read_rv_section);
        // Manual measure and layout at 600 by 1200 bind the rows, so position 1 has a view holder
        // to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1200);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitForText(activity, "那声音自称剑灵");
    }

    @Test
    public void settingsRepaginateAndRecolour() throws Exception {
        ReadActivity activity = open("2004", 1).get();
        PageView pageView = activity.findViewById(R.id.pv_read);
        screen(activity);
        // screen runs once first to record the largest text size drawn at the current font
        // setting.
        float before = drawnTextSize;
        click(activity, R.id.read_tv_setting);
        ReaderSettingDialog dialog = (ReaderSettingDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_font_plus).performClick();
        // Reset so the wait below records only sizes drawn after the font increase.
        drawnTextSize = 0;
        // Waiting for the chapter text makes sure a fresh draw at the new size has happened before
        // sizes are compared.
        waitForText(activity, "顾远对她比对谁都严格");
        assertTrue(drawnTextSize > before);
        ((android.view.ViewGroup) dialog.findViewById(R.id.ll_theme)).getChildAt(1).performClick();
        // Child 1 of the theme row is clicked, and the page view and the settings singleton must
        // both report the GREEN background.
        assertEquals(ReadTheme.GREEN.getPageBackground(), pageView.getPageBackground());
        assertEquals(ReadTheme.GREEN.getPageBackground(), ReaderSettingManager.getInstance().getPageBackground());
    }

    @Test
    public void progressIsSavedOnLeavingAndTheShelfReopensThere() throws Exception {
        // Blocking calls put book 1004 on the server's shelf and record chapter 100403 as unlocked
        // before the reader opens.
        HttpDataManager.getInstance().addBookShelf("1004").toBlocking().first();
        HttpDataManager.getInstance().insertUnlockChapter("1004", "100403", "1", 1).toBlocking().first();
        ActivityController<ReadActivity> controller = open("1004", 1);
        click(controller.get(), R.id.read_tv_next_chapter);
        waitForText(controller.get(), "周小川在图书馆");
        // 上一章来自缓存，服务器不会再取到它
        click(controller.get(), R.id.read_tv_pre_chapter);
        // The screen is paused after moving next and back again, so the saved state must be
        // section index 1 with id 100402 in a book of four chapters.
        waitForText(controller.get(), "女孩接过外卖");
        controller.pause();
        BookTb saved = DBManger.getInstance().loadBookTbById("1004");
        assertEquals(Integer.valueOf(1), saved.getLatestReadSection());
        assertEquals("100402", saved.getLatestReadSectionId());
        assertEquals(Integer.valueOf(4), saved.getSectionCount());
        // Syncing with the server follows the save, so the flag is polled.
        waitFor(() -> DBManger.getInstance().loadBookTbById("1004").getHasSyncStatus());

        // The shelf fragment runs in ShelfTabTest.Host. Row 0 shows progress counted from one, so
        // saved index 1 reads as chapter 2 of 4, and clicking it must pass the record back with
        // index 1.
        ShelfTabTest.Host host = Robolectric.buildActivity(ShelfTabTest.Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, CaseNewFragment.newInstance()).commitNow();
        RecyclerView list = host.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 1 && list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("读至第2章/共4章", ((TextView) row.findViewById(R.id.tv_progress)).getText().toString());
        row.performClick();
        BookTb reopened = shadowOf(host).getNextStartedActivity().getParcelableExtra("book_tb");
        assertEquals(Integer.valueOf(1), reopened.getLatestReadSection());
    }

    @Test
    public void oneTapClosesTheMenuAfterAChapterChange() throws Exception {
        ReadActivity activity = open("1002", 0).get();
        PageView pageView = activity.findViewById(R.id.pv_read);
        View menu = activity.findViewById(R.id.appbar);
        // The menu shows on open because readShowTips was set false in setUp.
        assertEquals(View.VISIBLE, menu.getVisibility());
        click(activity, R.id.read_tv_next_chapter);
        waitForText(activity, "没有丹炉");
        // After the chapter change a single centre tap must hide the menu; no extra tap is needed.
        tap(pageView, pageView.getWidth() / 2f, pageView.getHeight() / 2f);
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void paidChapterSendsAVisitorToLoginAndPayAnswersUnpaid() throws Exception {
        // Turns the payisopen switch on for this test; tearDown resets it.
        AdPlacementsTest.setSwitch("payisopen", true, 0);
        ReadActivity activity = open("2004", 2).get();
        Intent login = waitForStart(activity);
        // Chapter index 2 of book 2004 needs payment, so a visitor is sent straight to login while
        // the price panel is filled in.
        assertEquals(LoginDialogActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("价格：20书币", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
        // The captured login intent is built into its own activity; choosing a login method must
        // finish it, after which the reader's submit button must change to the top-up-and-buy
        // label.
        LoginDialogActivity loginScreen = Robolectric.buildActivity(LoginDialogActivity.class, login).setup().get();
        loginScreen.findViewById(R.id.ll_qq).performClick();
        waitFor(loginScreen::isFinishing);
        waitFor(() -> "充值并购买".equals(((TextView) activity.findViewById(R.id.btn_submit)).getText().toString()));
        click(activity, R.id.btn_submit);
        // waitForStart removes each intent it returns, so the login intent and the pay intent are
        // each read once.
        Intent pay = waitForStart(activity);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        PayActivity payScreen = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        payScreen.findViewById(R.id.tv_submit).performClick();
        // The unpaid answer is seen through a toast with the unfinished-payment prefix; the pay
        // panel and the video-lock area must both stay visible.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("支付未完成"));
        View payItem = activity.findViewById(R.id.pay_item);
        View videoLock = activity.findViewById(R.id.btn_video_lock);
        assertEquals(View.VISIBLE, payItem.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_video_lock).getVisibility());
        // 两者同时显示时，观看视频解锁的按钮不被付费面板盖住
        waitFor(() -> payItem.getHeight() > 0 && videoLock.getHeight() > 0);
        // getLocationInWindow fills x then y, so index 1 is the top edge. The lock button must lie
        // fully above the pay panel: a 100 px button at y 600 passes only if the panel's top is at
        // 700 or lower.
        int[] panel = new int[2], lock = new int[2];
        payItem.getLocationInWindow(panel);
        videoLock.getLocationInWindow(lock);
        assertTrue(lock[1] >= 0 && lock[1] + videoLock.getHeight() <= panel[1]);
    }

    @Test
    public void withChapterUnlockOffEveryChapterReads() throws Exception {
        // With chapter_unlock off, chapter index 2 of book 1001 must be drawn directly and the
        // video lock must stay hidden.
        AdPlacementsTest.setSwitch("chapter_unlock", false, 0);
        ReadActivity activity = open("1001", 2).get();
        waitForText(activity, "青云宗每十年收一次弟子");
        assertEquals(View.GONE, activity.findViewById(R.id.ll_video_lock).getVisibility());
    }

    /** 章节间的全屏广告和回到阅读页的插屏：免广告时间内都不出；从阅读页自己的页面（全屏广告、反馈）回来不出插屏，之后离开再回来出 */
    @Test
    public void chapterAdAndInsertAdHoldBackWhileAdFree() throws Exception {
        // Sets the chapter ad on, the exit-read dialog off and the insert ad on before opening,
        // with the values passed as they stand.
        AdPlacementsTest.setSwitch("read_content_ad_type", true, 2);
        AdPlacementsTest.setSwitch("is_show_exit_read_dialog", false, 1);
        AdPlacementsTest.setSwitch("read_insert_ad_type", true, 0);
        ActivityController<ReadActivity> controller = open("1002", 0);
        ReadActivity activity = controller.get();
        click(activity, R.id.read_tv_next_chapter);
        waitForText(activity, "没有丹炉");
        // Moving to the next chapter must start AdBannerFullActivity.
        assertEquals(AdBannerFullActivity.class.getName(), waitForStart(activity).getComponent().getClassName());
        Dialog before = ShadowDialog.getLatestDialog();
        controller.pause().resume(); // 全屏广告是透明主题，阅读页只是暂停
        ShadowLooper.idleMainLooper();
        // assertSame on the latest dialog shows that pausing and resuming created no new dialog.
        assertSame(before, ShadowDialog.getLatestDialog());
        // 按 Home 离开再回来
        leaveAndReturnShowsInsertAd(controller);
        // 更多 → 反馈，回来不出插屏，之后离开再回来出
        click(activity, R.id.tv_more_menu);
        // The more menu is a popup window, so its feedback entry is reached through the
        // application's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_feed_book).performClick();
        Intent feedback = waitForStart(activity);
        assertEquals(ReadFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        Dialog shown = ShadowDialog.getLatestDialog();
        // Stopping, restarting and delivering the feedback result before resume plays back a
        // return from the started screen; the latest dialog must still be the one from before.
        controller.pause().stop().restart().start();
        shadowOf(activity).receiveResult(feedback, Activity.RESULT_CANCELED, null);
        controller.resume();
        ShadowLooper.idleMainLooper();
        assertSame(shown, ShadowDialog.getLatestDialog());
        // A later Home round trip must show the insert ad again.
        leaveAndReturnShowsInsertAd(controller);

        // 菜单里看视频免广告
        click(activity, R.id.stv_insert_remove_ad);
        // The remove-ad action opens a video dialog. Closing it must hold back both ads: no start
        // on the next chapter and no new dialog after a Home round trip.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        Dialog video = ShadowDialog.getLatestDialog();
        video.dismiss();
        ShadowLooper.idleMainLooper();
        click(activity, R.id.read_tv_next_chapter);
        waitForText(activity, "第三章 药师");
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertSame(video, ShadowDialog.getLatestDialog());
    }

    /** 按 Home 离开再回来，弹出新的插屏，关掉它 */
    private static void leaveAndReturnShowsInsertAd(ActivityController<ReadActivity> controller) throws Exception {
        // Keeps the current latest dialog, so only a different dialog that is showing ends the
        // wait.
        Dialog last = ShadowDialog.getLatestDialog();
        controller.pause().stop().restart().start().resume();
        waitFor(() -> ShadowDialog.getLatestDialog() != last && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
    }

    private static Intent waitForStart(ReadActivity activity) throws Exception {
        // A one-element array lets the lambda keep the intent, since getNextStartedActivity
        // removes it and a second call would not return it again.
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void downloadedBookReadsOffline() throws Exception {
        ReadActivity activity = open("2003", 0).get();
        click(activity, R.id.tv_download);
        final TextView label = activity.findViewById(R.id.tv_download);
        waitFor(() -> "已下载".equals(label.getText().toString()));
        // Downloading from the reader must flag the book as downloaded in the database.
        assertTrue(DBManger.getInstance().loadBookTbById("2003").getIsDownload());
        // The local file of the chapter at index 1 is overwritten with known UTF-8 text. Reopening
        // at index 1 and finding that text proves the reader used the local package.
        String sectionId = LocalBookManager.getSections(ConstantsAttr.DOWNLOAD_PATH, "2003").get(1).getSectionId();
        FileOutputStream out = new FileOutputStream(new File(new File(ConstantsAttr.DOWNLOAD_PATH, "2003"), sectionId + ".txt"));
        out.write("本地文包里的正文".getBytes("UTF-8"));
        out.close();
        // The first reader is finished before the second one opens at index 1.
        activity.finish();
        ReadActivity offline = open("2003", 1).get();
        waitForText(offline, "本地文包里的正文");
    }

    @Test
    public void lockedChapterUnlocksAndOpens() throws Exception {
        // The unlock count is set to 3 before locked chapter index 2 of book 1003 opens.
        PreferencesHelper.getInstance().setUnlockNum(3);
        ReadActivity activity = open("1003", 2).get();
        waitFor(() -> activity.findViewById(R.id.ll_video_lock).getVisibility() == View.VISIBLE);
        click(activity, R.id.btn_video_lock);
        // 看完解锁视频后关闭
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Closing the video dialog must hide the lock panel and remove the locked text from the
        // page. More than 20 drawn characters shows body text is there.
        ShadowDialog.getLatestDialog().dismiss();
        waitFor(() -> activity.findViewById(R.id.ll_video_lock).getVisibility() == View.GONE);
        waitFor(() -> !screen(activity).contains("章节未解锁"));
        assertTrue(screen(activity).length() > 20);
    }

    @Test
    public void endOfTheLastChapterOpensTheEndScreen() throws Exception {
        ReadActivity activity = open("1005", 1).get();
        // 已下架的书先提示
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Book 1005 opened at its last chapter, index 1. After the menu is closed, a forward tap
        // must start FinishReadActivity with 1005 under book_id.
        PageView pageView = activity.findViewById(R.id.pv_read);
        closeTipMenu(activity);
        tap(pageView, pageView.getWidth() * 0.9f, pageView.getHeight() / 2f);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinishReadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1005", next.getStringExtra("book_id"));
    }
}
