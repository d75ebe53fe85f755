/*
 * Tests the book detail screen against the test server: header and tabs, starting to read from a
 * saved chapter, adding to the shelf, downloading after a forced failure, and a book the server
 * reports off the shelf. Each test opens the activity through newIntent with a Book carrying only
 * an id and a name. It then polls with waitFor until the pager adapter exists, which marks that
 * the detail response has been bound. The controller field keeps the last opened screen so a test
 * can end its lifecycle and open another.
 */
package com.velletra.qbnoveldq.presentation.detail;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.reading.common.entity.Book;
import com.reading.common.https.LocalBookManager;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.TestServer;
import com.velletra.qbnoveldq.db.BookTb;
import com.velletra.qbnoveldq.db.DBManger;
import com.velletra.qbnoveldq.presentation.read.ReadActivity;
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
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookDetailActivityTest {

    /**
     * Used by most tests here and by DetailSideScreensTest; the download test also uses it as the
     * folder name it blocks.
     */
    static final String BOOK_ID = "1001";

    /**
     * Set by each open; only the shelf test drives it further, destroying the first screen before
     * reopening.
     */
    private ActivityController<BookDetailActivity> controller;

    @Before
    public void setUp() {
        TestServer.start();
    }

    @After
    public void tearDown() {
        // Runs whatever the test left queued on the main looper before the next test starts.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Polls for up to 10 s. Each round runs the main-looper tasks that are due, checks the
     * condition, then sleeps 20 ms so background threads can deliver. There is no check after the
     * deadline.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private BookDetailActivity open(String id) throws Exception {
        Book book = new Book();
        book.setId(id);
        // A name the server does not send back, so the header test can tell the shown title came
        // from the server rather than the intent.
        book.setName("intent name");
        controller = Robolectric.buildActivity(BookDetailActivity.class,
                BookDetailActivity.newIntent(RuntimeEnvironment.getApplication(), book)).setup();
        return controller.get();
    }

    private static String text(BookDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(BookDetailActivity a, int id) {
        a.findViewById(id).performClick();
        // Idles after the click so handlers it posted have run before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void headerAndTabsComeFromTheServer() throws Exception {
        final BookDetailActivity a = open(BOOK_ID);
        final ViewPager pager = a.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        assertFalse("intent name".equals(text(a, R.id.tv_title)));
        assertTrue(text(a, R.id.tv_word_count).endsWith("字"));
        // Exactly two tabs, in the order details then catalogue.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("详情", pager.getAdapter().getPageTitle(0));
        assertEquals("目录", pager.getAdapter().getPageTitle(1));
        // 目录页：状态标题和服务器的章节
        pager.setCurrentItem(1);
        // Selecting the catalogue tab creates its page; idling lets that page's views exist before
        // rv_chapter is looked up.
        ShadowLooper.idleMainLooper();
        final android.support.v7.widget.RecyclerView chapters = a.findViewById(R.id.rv_chapter);
        // Chapters arrive from the server, so the count is polled until it is above zero.
        waitFor(() -> chapters.getAdapter().getItemCount() > 0);
        assertFalse(text(a, R.id.tv_chapter_status).isEmpty());
    }

    @Test
    public void startReadingOpensReaderAtSavedChapter() throws Exception {
        BookTb saved = new BookTb();
        saved.setId(BOOK_ID);
        saved.setLatestReadSection(2);
        // The database record saved before the screen opens holds section 2. The reader intent
        // must carry that record with that section, not start from the beginning.
        DBManger.getInstance().saveBookTb(saved);
        final BookDetailActivity a = open(BOOK_ID);
        waitFor(() -> ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter() != null);
        click(a, R.id.fl_open_book);
        // getNextStartedActivity removes the intent it returns, so it is read once and kept.
        Intent read = shadowOf(a).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        BookTb bookTb = read.getParcelableExtra("book_tb");
        assertEquals(BOOK_ID, bookTb.getId());
        assertEquals(Integer.valueOf(2), bookTb.getLatestReadSection());
    }

    @Test
    public void addToShelfReachesServerAndDatabase() throws Exception {
        final BookDetailActivity a = open(BOOK_ID);
        waitFor(() -> ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter() != null);
        click(a, R.id.fl_add_bookcase);
        // The label changes to the in-shelf string only after the request completes, so it is
        // polled; the database row must exist by then.
        waitFor(() -> a.getString(R.string.book_detail_hase_bookcase).equals(text(a, R.id.tv_add_book)));
        assertNotNull(DBManger.getInstance().loadBookTbById(BOOK_ID));
        // 重新打开时服务器说已在书架
        controller.pause().stop().destroy();
        // The first screen was destroyed, so the label on this fresh screen must come from the
        // server's answer alone, checked as soon as the pager adapter appears.
        final BookDetailActivity b = open(BOOK_ID);
        waitFor(() -> ((ViewPager) b.findViewById(R.id.viewpager)).getAdapter() != null);
        assertEquals(b.getString(R.string.book_detail_hase_bookcase), text(b, R.id.tv_add_book));
    }

    @Test
    public void downloadRetriesAfterAFailureThenShowsProgressAndIsOffline() throws Exception {
        // Both storage permissions are granted up front so the download click is not held at a
        // permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        final BookDetailActivity a = open(BOOK_ID);
        waitFor(() -> ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter() != null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_download_book).getVisibility());
        // Records every text the download label takes, separated by '|', because progress labels
        // pass by before the final state is polled.
        final StringBuilder labels = new StringBuilder();
        ((TextView) a.findViewById(R.id.tv_download)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                labels.append(s).append('|');
            }
        });
        // a file where the book's folder goes makes the first download fail; the button then tries again
        File blocker = new File(ConstantsAttr.DOWNLOAD_PATH, BOOK_ID);
        blocker.getParentFile().mkdirs();
        assertTrue(blocker.createNewFile());
        click(a, R.id.fl_download_book);
        // The failure is seen through the toast, and the label must return to its idle text so the
        // button can be pressed again.
        waitFor(() -> "下载失败，稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("下载", text(a, R.id.tv_download));
        // Deleting the blocking file lets the second attempt create the folder.
        assertTrue(blocker.delete());
        click(a, R.id.fl_download_book);
        waitFor(() -> "已下载".equals(text(a, R.id.tv_download)));
        // At least one progress label containing a percent sign before a closing parenthesis must
        // have shown; the full log is the failure message.
        assertTrue(labels.toString(), labels.toString().contains("%)"));
        // After the second attempt the book must be present in the local package and flagged as
        // downloaded in the database.
        assertTrue(LocalBookManager.hasBook(ConstantsAttr.DOWNLOAD_PATH, BOOK_ID));
        assertTrue(DBManger.getInstance().loadBookTbById(BOOK_ID).getIsDownload());
    }

    @Test
    public void offShelfBookShowsDialogAndLeaves() throws Exception {
        // Book 1005 is one the server reports off the shelf; the dialog must appear on open
        // without any click.
        final BookDetailActivity a = open("1005");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Pressing the dialog's negative button must leave the screen, so the activity is
        // finishing once the looper has run.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
    }
}
