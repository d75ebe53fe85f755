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
        TestServer.start();
    }

    public static void waitUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.call()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(20);
        }
    }

    static List<String> serverShelf() {
        List<String> ids = new ArrayList<>();
        BookShelfBean bean = HttpDataManager.getInstance().getBookShelfInfo("", "", "", "", "", "", "").toBlocking().first();
        for (BookShelfBean.BookShelfInfo info : bean.getData().getRecommendVoList()) ids.add(info.getBookId());
        return ids;
    }

    private static int indexOf(List<BookTb> rows, String id, int from) {
        while (!rows.get(from).getId().equals(id)) from++;
        return from;
    }

    public static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void editorFlagsNewChaptersAndDeletesTickedBooksFromDatabaseAndServer() throws Exception {
        BookTb tb = new BookTb();
        tb.setId("1002");
        tb.setName("stored");
        tb.setSectionCount(1);
        DBManger.getInstance().saveBookTb(tb);
        HttpDataManager.getInstance().addBookShelf("1003").toBlocking().first();

        final List<String> before = serverShelf();
        final int stored = DBManger.getInstance().loadBookTb().toBlocking().first().size();

        final BookshelfManagerActivity activity = Robolectric.buildActivity(BookshelfManagerActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        // the database rows first, then the server's shelf, then the trailing slot
        waitUntil(() -> list.getAdapter().getItemCount() == stored + before.size() + 1);
        waitUntil(() -> DBManger.getInstance().loadBookTbById("1002").getHasUpdate());
        List<BookTb> rows = ((BookShelfAdapter) list.getAdapter()).getData();

        TextView selectAll = activity.findViewById(R.id.tv_bottom_item_select_all);
        TextView count = activity.findViewById(R.id.tv_selected_count);
        selectAll.performClick();
        assertEquals("删除 (" + rows.size() + ")", count.getText().toString());
        selectAll.performClick();
        assertEquals("全选", selectAll.getText().toString());

        final int local = indexOf(rows, "1002", 0);
        final int shelved = indexOf(rows, "1003", stored);
        assertTrue(local < stored);
        row(list, local).performClick();
        row(list, shelved).performLongClick();
        assertEquals("删除 (2)", count.getText().toString());

        count.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitUntil(activity::isFinishing);
        assertNull(DBManger.getInstance().loadBookTbById("1002"));
        before.remove("1003");
        before.remove("1002");
        assertEquals(before, serverShelf());
    }
}
