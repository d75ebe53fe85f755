package com.velletra.qbnoveldq.presentation.bookshelf;

import android.support.v7.widget.RecyclerView;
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
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class BookshelfTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    static void waitUntil(Callable<Boolean> done) throws Exception {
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

    @Test
    public void editorFlagsNewChaptersAndDeletesTickedBooksFromDatabaseAndServer() throws Exception {
        BookTb stored = new BookTb();
        stored.setId("1002");
        stored.setName("stored");
        stored.setSectionCount(1);
        DBManger.getInstance().saveBookTb(stored);
        HttpDataManager.getInstance().addBookShelf("1003").toBlocking().first();

        final List<String> before = serverShelf();

        final BookshelfManagerActivity activity = Robolectric.buildActivity(BookshelfManagerActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        // the database row first, then the server's shelf, then the trailing slot
        waitUntil(() -> list.getAdapter().getItemCount() == before.size() + 2);
        waitUntil(() -> DBManger.getInstance().loadBookTbById("1002").getHasUpdate());
        List<BookTb> rows = ((BookShelfAdapter) list.getAdapter()).getData();
        assertEquals("1002", rows.get(0).getId());

        TextView selectAll = activity.findViewById(R.id.tv_bottom_item_select_all);
        TextView count = activity.findViewById(R.id.tv_selected_count);
        selectAll.performClick();
        assertEquals("删除 (" + (before.size() + 1) + ")", count.getText().toString());
        selectAll.performClick();
        assertEquals("全选", selectAll.getText().toString());

        int shelved = 1;
        while (!rows.get(shelved).getId().equals("1003")) shelved++;
        final int pos = shelved;
        waitUntil(() -> list.findViewHolderForAdapterPosition(pos) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewHolderForAdapterPosition(pos).itemView.performLongClick();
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
