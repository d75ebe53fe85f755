/*
 * Drives the second-level book-store list under Robolectric. A section bean is parsed from JSON
 * and handed to AppRouter from a plain host activity. The intent the host would have started is
 * captured and used to build the real BookStoresLevelActivity. The test then uses the shared
 * waitFor and tap helpers to wait for the list to fill from the server started in setUp, tap a
 * row, and scroll to the end so the next page loads.
 */
package com.velletra.qbnoveldq.presentation.bookstoreslevel;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.reading.common.entity.Book;
import com.reading.common.entity.BookStoresSecondListBean;
import com.velletra.qbnoveldq.AppRouter;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.TestServer;
import com.velletra.qbnoveldq.presentation.detail.BookDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.velletra.qbnoveldq.presentation.bookstores.StoreTestUtil.tap;
import static com.velletra.qbnoveldq.presentation.bookstores.StoreTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookStoresLevelTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Builds the intent through AppRouter instead of by hand, so the extras the router packs are
     * tested as well; the resourceId goes in as a string. getNextStartedActivity returns the
     * recorded intent without launching anything, and buildActivity then runs that intent through
     * setup.
     */
    private BookStoresLevelActivity open(String json) {
        BookStoresSecondListBean item = new Gson().fromJson(json, BookStoresSecondListBean.class);
        Activity host = Robolectric.setupActivity(Activity.class);
        AppRouter.showBookStoresLevelActivity(host, item, String.valueOf(item.getResourceId()));
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(BookStoresLevelActivity.class, intent).setup().get();
    }

    /** "more" of a section lists all its books under the section's name; a tap opens the detail */
    @Test
    public void moreListShowsTheSectionsBooksAndTapOpensDetail() throws Exception {
        BookStoresLevelActivity activity = open("{\"name\":\"猜你喜欢\",\"definedId\":\"hot-more\",\"resourceId\":5,\"styleType\":35}");
        assertEquals("猜你喜欢", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The adapter can be set before its data arrives, so the wait needs both a non-null
        // adapter and a non-empty data list before the size is read.
        waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() > 0);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        assertEquals(15, adapter.getData().size());

        // Row views exist only after layout, which waitFor lets run by idling the looper in 16 ms
        // frames. The tapped child 1 is compared below with adapter item 1, a pairing that holds
        // while the list sits at its top.
        waitFor(() -> list.getChildCount() > 1);
        tap(list, list.getChildAt(1));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(((Book) adapter.getData().get(1)).getId(), ((Book) detail.getParcelableExtra("book")).getId());

        // the end of the list asks for the second page; a short page is the end
        list.scrollBy(0, 100000);
        // The first page holds 15 books. After the scroll the total must reach 20, so the second
        // page brought 5. That is fewer than 15, which marks the end, and the footer must show the
        // no-more text.
        waitFor(() -> adapter.getData().size() == 20);
        assertEquals("3012", ((Book) adapter.getData().get(19)).getId());
        assertEquals("没有更多了", ((TextView) activity.findViewById(R.id.load_more_view)).getText().toString());
    }
}
