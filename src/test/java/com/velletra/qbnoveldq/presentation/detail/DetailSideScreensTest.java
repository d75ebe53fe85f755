/*
 * Exercises screens reached from the detail and reading screens: the end-of-book screen, the
 * feedback and report forms, the watch-video screen and the pay screen. Each is built directly in
 * Robolectric against the test server, reusing BOOK_ID and the 10 s waitFor from
 * BookDetailActivityTest. Only the pay test registers this instance on the default EventBus, and
 * only for its own duration, collecting UserPayCoins events into payEvents.
 */
package com.velletra.qbnoveldq.presentation.detail;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.TestServer;
import com.velletra.qbnoveldq.activitys.FinishReadActivity;
import com.velletra.qbnoveldq.activitys.MainActivity;
import com.velletra.qbnoveldq.activitys.PayActivity;
import com.velletra.qbnoveldq.activitys.ReaderLookVideoActivity;
import com.velletra.qbnoveldq.db.BookTb;
import com.velletra.qbnoveldq.event.UserPayCoins;
import com.velletra.qbnoveldq.presentation.read.ReadActivity;
import com.velletra.qbnoveldq.presentation.read.ReadFeedbackActivity;
import com.velletra.qbnoveldq.presentation.read.ReportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static com.velletra.qbnoveldq.presentation.detail.BookDetailActivityTest.BOOK_ID;
import static com.velletra.qbnoveldq.presentation.detail.BookDetailActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailSideScreensTest {

    /**
     * Filled by onPay while registered. JUnit creates a new instance for each test method, so the
     * list starts empty in every test.
     */
    private final List<UserPayCoins> payEvents = new ArrayList<>();

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void endOfBookShowsRecommendationsFromServer() throws Exception {
        // The status text is checked right after setup, before anything is awaited, so it is set
        // from the intent or the layout rather than from the server.
        final FinishReadActivity a = Robolectric.buildActivity(FinishReadActivity.class, FinishReadActivity.newIntent(
                RuntimeEnvironment.getApplication(), BOOK_ID, "书名", "3", "c", "v")).setup().get();
        assertEquals("本书已完结!", ((TextView) a.findViewById(R.id.tv_status)).getText().toString());
        final RecyclerView rv = a.findViewById(R.id.rv_recommend_book);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // The list is measured and laid out by hand at 480 by 2000 so it has child views; without
        // layout, getChildAt(0) would be null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        rv.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(BookDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The go-read button must open MainActivity with checkPosition 1; the default 0 given to
        // getIntExtra makes a missing extra fail the check.
        a.findViewById(R.id.tv_go_look_book).performClick();
        ShadowLooper.idleMainLooper();
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("checkPosition", 0));
    }

    /**
     * Builds the extras both forms read: book id, chapter id s1 and two names. The stored feedback
     * is later searched for the bookId and chapterId put in here.
     */
    private static Intent sideIntent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("bookId", BOOK_ID)
                .putExtra("chapterId", "s1").putExtra("bookName", "书名").putExtra("chapterName", "第一章");
    }

    @Test
    public void feedbackAndReportReachServer() throws Exception {
        final ReadFeedbackActivity feedback = Robolectric.buildActivity(ReadFeedbackActivity.class,
                sideIntent(ReadFeedbackActivity.class)).setup().get();
        // The first submit has empty content and must leave the form open.
        feedback.findViewById(R.id.tv_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(feedback.isFinishing()); // 空内容不提交
        ((EditText) feedback.findViewById(R.id.et_content)).setText("本章重复");
        feedback.findViewById(R.id.tv_submit).performClick();
        // With text filled in, the form finishes only after the server accepts it, so finishing is
        // polled.
        waitFor(feedback::isFinishing);

        final ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                sideIntent(ReportActivity.class)).setup().get();
        // The first reason button is checked; the stored records must then contain that reason's
        // text.
        RadioGroup reasons = report.findViewById(R.id.rg_reason);
        ((RadioButton) reasons.getChildAt(0)).setChecked(true);
        report.findViewById(R.id.tv_submit).performClick();
        waitFor(report::isFinishing);

        // start() is called again here only to reach the server object whose stored feedbacks are
        // read. Both the feedback and the report must be in them, found by their text and by the
        // ids from sideIntent.
        String stored = TestServer.start().getFeedbacks().toString();
        assertTrue(stored, stored.contains("本章重复") && stored.contains("chapterId=s1"));
        assertTrue(stored, stored.contains("错别字") && stored.contains("bookId=" + BOOK_ID));
    }

    @Test
    public void lookVideoFreesAdsThenBackToReader() throws Exception {
        BookTb bookTb = new BookTb();
        bookTb.setId(BOOK_ID);
        // Only the id is set on the record passed in; the screen shows a dialog after opening, and
        // its appearance is polled.
        ReaderLookVideoActivity a = Robolectric.buildActivity(ReaderLookVideoActivity.class,
                ReaderLookVideoActivity.newIntent(RuntimeEnvironment.getApplication(), bookTb)).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().dismiss(); // 看完视频关闭
        ShadowLooper.idleMainLooper();
        // Closing the dialog must reveal the finish panel. Its button must start the reader and
        // finish this screen.
        assertEquals(View.VISIBLE, a.findViewById(R.id.lly_finish).getVisibility());
        a.findViewById(R.id.tv_go_on_look_book).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ReadActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Subscribe
    public void onPay(UserPayCoins event) {
        payEvents.add(event);
    }

    @Test
    public void payAnswersUnpaid() throws Exception {
        // Registering inside the test and unregistering in finally stops this instance from
        // receiving events after the test, even when an assertion fails.
        EventBus.getDefault().register(this);
        try {
            PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
            pay.findViewById(R.id.tv_submit).performClick();
            waitFor(() -> !payEvents.isEmpty());
            // The first event must report an unpaid result, and the pay screen must stay open.
            assertFalse(payEvents.get(0).isPaySuccess());
            assertFalse(pay.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
