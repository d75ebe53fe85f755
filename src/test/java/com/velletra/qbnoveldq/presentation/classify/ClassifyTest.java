/*
 * Covers the category tab: its gender pager, its category grid and the per-category book list,
 * each run in Robolectric against the test server. ClassifyFragment is added to a bare
 * FragmentActivity so the tab works outside the main screen, and waits go through
 * BookshelfTest.waitUntil. The gender stored with GenderUtil before the fragment is created picks
 * the opening page. A SetLoveTypeEvent on the default EventBus and the header views switch the
 * page afterwards. Rows are tapped by dispatching touch events to the list itself.
 */
package com.velletra.qbnoveldq.presentation.classify;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.reading.common.entity.ClassifySecondDataBean;
import com.reading.common.util.GenderUtil;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.TestServer;
import com.velletra.qbnoveldq.event.SetLoveTypeEvent;
import com.velletra.qbnoveldq.presentation.classifylevel.ClassifyLevelActivity;
import com.velletra.qbnoveldq.presentation.detail.BookDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static com.velletra.qbnoveldq.presentation.bookshelf.BookshelfTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClassifyTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /** a tap on a list row, as the list's item-touch listeners see it */
    static void tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // first wait for it. Down and up go to the list at the row's centre in list coordinates,
        // 50 ms apart. The looper is then idled so posted click handling runs before the caller
        // checks started activities.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private FragmentActivity startTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once; the idle that follows runs what its views posted
        // while being created.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ClassifyFragment.newInstance()).commitNow();
        ShadowLooper.idleMainLooper();
        return host;
    }

    @Test
    public void tabStartsOnTheStoredPreferenceAndFollowsHeadersAndLoveTypeEvent() throws Exception {
        // Set before the tab is created because the first page comes from the stored value; here
        // it must open on page 1 with the page-1 header's indicator visible.
        GenderUtil.setGender("0");
        FragmentActivity host = startTab();
        ViewPager pager = host.findViewById(R.id.vp_explore);
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals("女生", pager.getAdapter().getPageTitle(1));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, host.findViewById(R.id.iv_woman).getVisibility());

        // The current item is checked straight after post with no idling, so the subscriber must
        // act during the post call itself; event value 1 selects page 0 and hides the page-1
        // indicator.
        EventBus.getDefault().post(new SetLoveTypeEvent("1"));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, host.findViewById(R.id.iv_woman).getVisibility());
        host.findViewById(R.id.sl_woman).performClick();
        assertEquals(1, pager.getCurrentItem());

        // a view made again for the same tab registers with the bus without an error
        android.support.v4.app.Fragment tab = host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Detach and attach destroy and rebuild the fragment's view while keeping the same
        // fragment, so the view's setup, including bus registration, runs a second time; an
        // exception there would surface from commitNow.
        host.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        assertTrue(tab.getView().isAttachedToWindow());
    }

    @Test
    public void gridShowsThePageCategoriesAndATapOpensTheirBookList() throws Exception {
        // Gender 1 here; the grid is found in the pager's first child view rather than by the
        // current item.
        GenderUtil.setGender("1");
        FragmentActivity host = startTab();
        // Any link in this chain can be null while the pager and its page are still being built,
        // so findGrid runs again for each check. The page must list exactly 2 categories.
        waitUntil(() -> host.findViewById(R.id.vp_explore) != null && findGrid(host) != null
                && findGrid(host).getAdapter() != null && findGrid(host).getAdapter().getItemCount() == 2);
        RecyclerView grid = findGrid(host);
        ClassifySecondDataBean first = (ClassifySecondDataBean) ((BaseQuickAdapter) grid.getAdapter()).getItem(0);
        assertEquals("武侠", first.getName());
        // tap needs a bound view holder at position 0, which appears only after a layout pass.
        waitUntil(() -> grid.findViewHolderForAdapterPosition(0) != null);
        tap(grid, 0);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ClassifyLevelActivity.class.getName(), next.getComponent().getClassName());
        // The category id the test server gives the first grid item must reach
        // ClassifyLevelActivity under K_EXTRA_ID.
        assertEquals("144643814391811", next.getStringExtra(ClassifyLevelActivity.K_EXTRA_ID));
    }

    private static RecyclerView findGrid(FragmentActivity host) {
        ViewPager pager = host.findViewById(R.id.vp_explore);
        // Returns null until the pager has a child view; inside that child the grid is looked up
        // by R.id.recycler_view and cast to RecyclerView.
        View page = pager.getChildCount() > 0 ? pager.getChildAt(0) : null;
        return page == null ? null : (RecyclerView) page.findViewById(R.id.recycler_view);
    }

    @Test
    public void levelListShowsTheCategoryBooksAndATapOpensDetail() throws Exception {
        // Built from ClassifyLevelActivity's own newIntent with a title and a category id, so no
        // calling screen is needed; the toolbar must echo the title argument.
        Intent intent = ClassifyLevelActivity.newIntent(RuntimeEnvironment.getApplication(), "都市", "144643812294657");
        ClassifyLevelActivity activity = Robolectric.buildActivity(ClassifyLevelActivity.class, intent).setup().get();
        assertEquals("都市", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // This category must hold exactly 2 books before a row is tapped.
        waitUntil(() -> list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() == 2);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        tap(list, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
    }
}
