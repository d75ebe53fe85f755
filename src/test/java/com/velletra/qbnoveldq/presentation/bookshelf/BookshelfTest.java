/*
 * Tests the bookshelf editor against the local server and the local book table, and also provides
 * the polling helper the other screen tests use. The test stores two local books, puts one of them
 * on the server shelf and opens the editor twice. The first run marks the stored book as updated
 * and the second run shows the flags. It checks the server order of the rows, the update and
 * recommend badges, select-all, ticking, and that deleting ticked books removes them from the
 * database and the server shelf.
 */
package com.velletra.qbnoveldq.presentation.bookshelf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.reading.common.bean.BookShelfBean;
import com.reading.common.https.HttpDataManager;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.TestServer;
import com.velletra.qbnoveldq.db.BookTb;
import com.velletra.qbnoveldq.db.DBManger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class BookshelfTest {

    @Before
    public void setUp() {
        // The server must run before any request, including those made inside stored() and
        // serverShelf().
        TestServer.start();
    }

    /**
     * Polls every 20 ms for up to 30 seconds, idling the main looper before each check so posted
     * callbacks and results delivered to the main thread can run. A condition that throws ends the
     * wait with that exception.
     */
    public static void waitUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.call()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(20);
        }
    }

    /**
     * Reads the server shelf in its own order; the empty arguments send no filters. The result is
     * a mutable list, so a test can edit it into an expected value.
     */
    static List<String> serverShelf() {
        List<String> ids = new ArrayList<>();
        BookShelfBean bean = HttpDataManager.getInstance().getBookShelfInfo("", "", "", "", "", "", "").toBlocking().first();
        for (BookShelfBean.BookShelfInfo info : bean.getData().getRecommendVoList()) ids.add(info.getBookId());
        return ids;
    }

    /**
     * Scrolls first because a RecyclerView binds holders only for positions laid out on screen.
     */
    public static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Saves a minimal local book with one section. A later update check can then find more
     * chapters and flag it.
     */
    private static BookTb stored(String id) {
        BookTb tb = new BookTb();
        tb.setId(id);
        tb.setName("stored");
        tb.setSectionCount(1);
        DBManger.getInstance().saveBookTb(tb);
        return tb;
    }

    private static List<String> ids(List<BookTb> rows) {
        List<String> ids = new ArrayList<>();
        for (BookTb row : rows) ids.add(row.getId());
        return ids;
    }

    @Test
    public void editorListsTheShelfOnceFlagsNewChaptersAndDeletesTickedBooks() throws Exception {
        stored("1002"); // only opened in the reader, not on the shelf
        stored("1003");
        HttpDataManager.getInstance().addBookShelf("1003").toBlocking().first();
        final List<String> before = serverShelf();
        // The server shelf is expected to hold 1001 on its own, while 1002, which exists only
        // locally, must not be on it.
        assertTrue(before.contains("1001") && !before.contains("1002"));

        BookshelfManagerActivity first = Robolectric.buildActivity(BookshelfManagerActivity.class).setup().get();
        // Opening the editor runs the update check that sets hasUpdate on stored book 1003. A
        // second editor is opened so its rows are bound with that flag already set.
        waitUntil(() -> DBManger.getInstance().loadBookTbById("1003").getHasUpdate());
        first.finish();
        final BookshelfManagerActivity activity = Robolectric.buildActivity(BookshelfManagerActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        // the server's shelf, each book once, then the trailing slot
        waitUntil(() -> list.getAdapter().getItemCount() == before.size() + 1);
        List<BookTb> rows = ((BookShelfAdapter) list.getAdapter()).getData();
        assertEquals(before, ids(rows));
        // 1003 was added by the test and 1001 came from the server, so their rows should show the
        // update and recommend badges respectively.
        int own = before.indexOf("1003"), recommended = before.indexOf("1001");
        assertEquals(View.VISIBLE, row(list, own).findViewById(R.id.tv_update).getVisibility());
        assertEquals(View.GONE, row(list, own).findViewById(R.id.tv_recommend).getVisibility());
        assertEquals(View.VISIBLE, row(list, recommended).findViewById(R.id.tv_recommend).getVisibility());

        TextView selectAll = activity.findViewById(R.id.tv_bottom_item_select_all);
        TextView count = activity.findViewById(R.id.tv_selected_count);
        // Select all ticks every book row, then a second press clears them and restores the
        // select-all label.
        selectAll.performClick();
        assertEquals("删除 (" + rows.size() + ")", count.getText().toString());
        selectAll.performClick();
        assertEquals("全选", selectAll.getText().toString());

        row(list, own).performClick();
        // The test requires that after the click on own and the two long clicks on recommended,
        // exactly these two rows count as ticked.
        row(list, recommended).performLongClick();
        row(list, recommended).performLongClick();
        assertEquals("删除 (2)", count.getText().toString());

        count.performClick();
        // Confirming the dialog deletes the ticked books; the editor then closes itself.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitUntil(activity::isFinishing);
        // The stored row of 1003 is deleted as well, while 1001 had no stored row.
        assertNull(DBManger.getInstance().loadBookTbById("1003"));
        // The expected server shelf is the original one without the two deleted ids.
        before.remove("1003");
        before.remove("1001");
        assertEquals(before, serverShelf());
    }
}
