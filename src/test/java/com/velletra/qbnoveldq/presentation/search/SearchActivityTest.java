/*
 * Robolectric tests of the search screen, run against TestServer, which setUp starts before each
 * test. start() opens SearchActivity the way the app does: AppRouter.showSearchActivity runs from
 * a bare host activity, and the intent it started is replayed into a fully set-up SearchActivity.
 * Each check reads the data of the rv_search adapter after waitFor is handed the condition that
 * the check depends on.
 */
package com.velletra.qbnoveldq.presentation.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.reading.common.entity.Book;
import com.velletra.qbnoveldq.AppRouter;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.TestServer;
import com.velletra.qbnoveldq.presentation.detail.BookDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.velletra.qbnoveldq.presentation.bookstores.StoreTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        // Runs before each test, since the book names and authors asserted below are expected to
        // come from it.
        TestServer.start();
    }

    private SearchActivity start(String keyword) {
        // The plain Activity is only a context for the router to start from, so that the intent it
        // builds can be captured.
        Activity host = Robolectric.setupActivity(Activity.class);
        AppRouter.showSearchActivity(host, keyword);
        // This takes the intent the router just started, so the activity built from it gets the
        // same extras, including the keyword.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** a hot word passed in is searched at once; a tap on a result opens its detail */
    @Test
    public void keywordPassedInListsBooksAndTapOpensDetail() throws Exception {
        // With a keyword passed in, the field should be filled and the search should run without
        // any tap.
        SearchActivity activity = start("星河");
        final RecyclerView list = activity.findViewById(R.id.rv_search);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() > 0);
        assertEquals("星河", ((EditText) activity.findViewById(R.id.et_search)).getText().toString());
        assertEquals(1, adapter.getData().size());
        assertEquals("星河剑主", ((Book) adapter.getData().get(0)).getName());

        // Having data does not mean the RecyclerView has laid out a row yet, so this waits for the
        // first child before clicking it.
        waitFor(() -> list.getChildCount() > 0);
        // The click goes through the listener that BaseQuickAdapter puts on each itemView, which
        // passes position 0 on to the activity's item click handler.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    /** an empty keyword asks nothing; a typed author finds that author's books on the shelf */
    @Test
    public void emptyKeywordDoesNotSearchTypedOneDoes() throws Exception {
        SearchActivity activity = start(null);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.rv_search)).getAdapter();
        activity.findViewById(R.id.tv_search).performClick();
        // There is no result to wait for here, so the fixed sleep and an always-true waitFor give
        // any request that did go out a chance to land before the empty check.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(0, adapter.getData().size());

        ((EditText) activity.findViewById(R.id.et_search)).setText(" 阿北 ");
        activity.findViewById(R.id.tv_search).performClick();
        waitFor(() -> adapter.getData().size() > 0);
        // 消失的航班 (same author) is off the shelf
        assertEquals(1, adapter.getData().size());
        assertTrue(((Book) adapter.getData().get(0)).getAuthor().contains("阿北"));
    }
}
