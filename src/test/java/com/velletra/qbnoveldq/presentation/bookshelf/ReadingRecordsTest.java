/*
 * Tests the reading-records screen against the history the local server keeps for logged reads.
 * The first test fills exactly one page of fifteen records, scrolls to an empty second page, then
 * logs one more read and posts the shelf-update event so the list reloads. It then expects paging
 * to continue. The second test logs two reads at a known chapter, opens the reader from a record,
 * and deletes the ticked record in manage mode. It then checks the server history lost exactly
 * that record.
 */
package com.velletra.qbnoveldq.presentation.bookshelf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.reading.common.entity.SyncBook;
import com.reading.common.https.HttpDataManager;
import com.reading.common.https.PageBookReadLogBean;
import com.velletra.qbnoveldq.HomeTestUtil;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.TestServer;
import com.velletra.qbnoveldq.event.UpdateBook;
import com.velletra.qbnoveldq.presentation.read.ReadActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.velletra.qbnoveldq.presentation.bookshelf.BookshelfTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadingRecordsTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Reads the first page of 15 records straight from the server, so checks don't depend on what
     * the screen shows.
     */
    private static List<String> history() {
        List<String> ids = new ArrayList<>();
        for (PageBookReadLogBean.DataBean.ListBean b : HttpDataManager.getInstance().pageBookReadHistory(1, 15, 0).toBlocking().first().getData().getList()) {
            ids.add(b.getBookId());
        }
        return ids;
    }

    /**
     * Logs a read at chapter "1" for each id in one request, with no chapter id set.
     */
    private static void read(String... ids) {
        List<SyncBook> reads = new ArrayList<>();
        for (String id : ids) {
            SyncBook read = new SyncBook();
            read.setBookId(id);
            read.setChapterIndex("1");
            reads.add(read);
        }
        HttpDataManager.getInstance().dealUserLog(new Gson().toJson(reads)).toBlocking().first();
    }

    /** a full first page, an empty second one, then a reload from the shelf event and the next page */
    @Test
    public void anEmptyFurtherPageKeepsTheRecordsAndAReloadPagesOnFromPageTwo() throws Exception {
        // Sent before the fifteen reads so that the list can be required to hold exactly 15
        // records below.
        HttpDataManager.getInstance().removeBookReadLog("1", "", "0").toBlocking().first();
        // Fifteen ids fill the first page of 15 exactly, so the next page the screen asks for is
        // empty.
        read("1001", "1002", "1003", "1004", "2001", "2002", "2003", "2004", "3001", "3002", "3003", "3004", "3005", "3006", "3007");
        ReadingRecordsActivity activity = Robolectric.buildActivity(ReadingRecordsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleview);
        waitUntil(() -> list.getAdapter().getItemCount() == 15);
        // Scrolling to the end makes the screen request page two. The idle gives its empty answer
        // time to arrive, and the checks require the loaded records to stay visible.
        list.scrollBy(0, 100000);
        HomeTestUtil.idleFor(1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lly_content).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lly_empty).getVisibility());

        // A sixteenth read; the server's first page now starts with it and one older record moves
        // to page two.
        read("3008");
        String newest = HttpDataManager.getInstance().pageBookReadHistory(1, 15, 0).toBlocking().first().getData().getList().get(0).getBookName();
        // This event makes the screen reload from page one, so the first row's title must change
        // to the newest book.
        EventBus.getDefault().post(new UpdateBook(0));
        list.scrollToPosition(0);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null && newest.equals(
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString()));
        list.scrollBy(0, 100000);
        // After the reload, scrolling on must load page two and append the one record it holds: 15
        // + 1 = 16.
        waitUntil(() -> list.getAdapter().getItemCount() == 16);
    }

    @Test
    public void historyOpensTheReaderAndDeletesTheTickedRecordOnConfirm() throws Exception {
        List<SyncBook> reads = new ArrayList<>();
        for (String id : new String[]{"2001", "2002"}) {
            SyncBook read = new SyncBook();
            read.setBookId(id);
            read.setChapterIndex("3");
            // get(2) is the third chapter, matching chapter index "3".
            read.setChapterId(HttpDataManager.getInstance().getChapterList(id).toBlocking().first().getData().get(2).getSectionId());
            reads.add(read);
        }
        HttpDataManager.getInstance().dealUserLog(new Gson().toJson(reads)).toBlocking().first();
        final List<String> before = history();

        ReadingRecordsActivity activity = Robolectric.buildActivity(ReadingRecordsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleview);
        // Waits until the screen shows as many records as the server returned and the first row is
        // bound.
        waitUntil(() -> list.getAdapter().getItemCount() == before.size() && list.findViewHolderForAdapterPosition(0) != null);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_item).performClick();
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), reader.getComponent().getClassName());

        // Manage mode turns row clicks into ticks, so the same row no longer opens the reader.
        activity.findViewById(R.id.tv_manager).performClick();
        ShadowLooper.idleMainLooper();
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(R.id.tv_delete).performClick();
        ShadowLooper.idleMainLooper();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil(activity::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The first record, the one ticked, is gone from the server, and nothing else was removed.
        assertFalse(history().contains(before.get(0)));
        assertEquals(before.size() - 1, history().size());
    }
}
