/*
 * Tests the bookstore tab and its pages by hosting BookstoresFragment in a plain FragmentActivity
 * against the local test server. The stored gender preference chooses the starting page, and bus
 * events change the page, bring back the folded search bar and reload the current page. Page
 * helpers fetch each page fragment's list once the server data is in. The tests then walk the
 * section types, the looping carousel, book and "more" taps, the boy page's banner, and the
 * endless section's paging of 15 books at a time. The controller is destroyed after each test so
 * its pages stop listening and requesting.
 */
package com.velletra.qbnoveldq.presentation.bookstores;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.reading.common.entity.BookStoresSecondListBean;
import com.reading.common.entity.bean.PageBookshelfListBean;
import com.reading.common.https.HttpDataManager;
import com.reading.common.util.GenderUtil;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.TestServer;
import com.velletra.qbnoveldq.presentation.detail.BookDetailActivity;
import com.velletra.qbnoveldq.activitys.SetReadLikeActivity;
import com.velletra.qbnoveldq.adapter.BaseFragmentAdapter;
import com.velletra.qbnoveldq.event.BookStoreTopEvent;
import com.velletra.qbnoveldq.event.SetLoveTypeEvent;
import com.velletra.qbnoveldq.presentation.bookstoreslevel.BookStoresLevelActivity;
import com.velletra.qbnoveldq.presentation.classifylevel.ClassifyLevelActivity;
import com.velletra.qbnoveldq.presentation.search.SearchActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.velletra.qbnoveldq.presentation.bookstores.StoreTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookstoresTest {

    /**
     * Set by openTab and used by tearDown, so every test must call openTab before it ends.
     */
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    private View root;
    private ViewPager pager;

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * The fragment gets an empty list. Idling the main looper runs work posted during creation so
     * the pager and its pages exist before any checks.
     */
    private void openTab() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, BookstoresFragment.newInstance(new ArrayList<>())).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        root = activity.findViewById(R.id.vp_explore).getRootView();
        pager = activity.findViewById(R.id.vp_explore);
    }

    @After
    public void tearDown() {
        // the pages stay registered on the EventBus and keep their requests until destroyed
        controller.destroy();
    }

    /**
     * Takes the page fragment from the pager's adapter and waits until its list is filled from the
     * server. The page's view must already exist, so callers select the page first.
     */
    private RecyclerView page(int position) throws Exception {
        final View pageView = ((BaseFragmentAdapter) pager.getAdapter()).getItem(position).getView();
        final RecyclerView list = pageView.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** no stored preference: the tab opens on the hot page */
    private RecyclerView openHotPage() throws Exception {
        // Clearing both preference flags makes the tab start on page 0, the hot page.
        GenderUtil.setGender("");
        GenderUtil.setUserLike(false);
        openTab();
        return page(0);
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** tabs from the stored preference, hot words that search, the search bar, the preference event, the header on scroll */
    @Test
    @Config(qualifiers = "w320dp-h360dp")
    public void tabOpensOnPreferenceSearchesHotWordsAndFollowsEvents() throws Exception {
        // Gender "1" makes the tab open on page 1; the tab titles are joined and compared as one
        // string.
        GenderUtil.setGender("1");
        openTab();
        assertEquals(1, pager.getCurrentItem());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_explore)).getChildAt(0);
        assertEquals("热门男生女生出版", "" + ((TextView) tabs.getChildAt(0)).getText() + ((TextView) tabs.getChildAt(1)).getText()
                + ((TextView) tabs.getChildAt(2)).getText() + ((TextView) tabs.getChildAt(3)).getText());

        final TextView hint = activity.findViewById(R.id.avs_tv);
        // The hint word comes from the server, so it is read only after it has loaded.
        waitFor(() -> hint.getText().length() > 0);
        assertEquals("都市最强医生", hint.getText().toString());
        hint.performClick();
        Intent search = next();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // Tapping the hint searches that word, while the search bar opens search with no keyword.
        assertEquals("都市最强医生", search.getStringExtra("keyword"));
        activity.findViewById(R.id.view_search).performClick();
        search = next();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertNull(search.getStringExtra("keyword"));

        // A preference event of "0" moves the pager to page 2.
        EventBus.getDefault().post(new SetLoveTypeEvent("0"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());

        // scrolling the page down folds the search bar away and shows the search icon
        RecyclerView list = page(2);
        // A 700 px scroll sets the search bar's height to 0 and shows the icon instead; the 600 ms
        // idle lets the change finish.
        list.scrollBy(0, 700);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(0, activity.findViewById(R.id.view_search).getLayoutParams().height);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_big_search).getVisibility());
        activity.findViewById(R.id.iv_big_search).performClick();
        assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());
        // the top event brings the bar back, and a small scroll from the top leaves it there
        EventBus.getDefault().post(new BookStoreTopEvent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // A 100 px scroll from the top, after the event restored the bar, must leave its height
        // above 0.
        list.scrollBy(0, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(activity.findViewById(R.id.view_search).getLayoutParams().height > 0);

        // a view made again for the same tab registers with the bus without an error
        android.support.v4.app.Fragment tab = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Detaching and re-attaching rebuilds the tab's view on the same instance, repeating its
        // bus registration.
        activity.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        assertTrue(tab.getView().isAttachedToWindow());
    }

    /** the hot page: every section the server sends, book taps, "more", the looping carousel, the top event */
    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    public void sectionPageShowsServerSectionsAndOpensBooks() throws Exception {
        final RecyclerView list = openHotPage();
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        List<Integer> types = new ArrayList<>();
        for (Object o : adapter.getData()) {
            types.add(((BookStoresSecondListBean) o).getItemType());
        }
        // The hot page's sections, by item type and in server order; the asserted list has six
        // sections.
        assertEquals("[999, 998, 40, 5, 8, 35]", types.toString());

        // the carousel loops: after its last cover comes the first again
        RecyclerView carousel = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_head_top);
        // The carousel has 3 covers but lays out more than 3 children. Each child's adapter
        // position follows the previous one modulo 3, so a child at 2 is followed by one at 0
        // since (2 + 1) % 3 = 0.
        assertEquals(3, carousel.getAdapter().getItemCount());
        assertTrue(carousel.getChildCount() > 3);
        for (int i = 1; i < carousel.getChildCount(); i++) {
            RecyclerView.LayoutManager m = carousel.getLayoutManager();
            assertEquals((m.getPosition(carousel.getChildAt(i - 1)) + 1) % 3, m.getPosition(carousel.getChildAt(i)));
        }

        // Section 2 carries the button that opens the reading-preference screen.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_set_love).performClick();
        assertEquals(SetReadLikeActivity.class.getName(), next().getComponent().getClassName());

        // Section 3 is the hot-recommend block: its first book opens the book detail, and "more"
        // opens the list screen with this section id.
        View big = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("热门推荐", ((TextView) big.findViewById(R.id.tv_item_title)).getText().toString());
        ((RecyclerView) big.findViewById(R.id.rv_five_book)).getChildAt(0).performClick();
        Intent detail = next();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        big.findViewById(R.id.tv_show_more).performClick();
        Intent more = next();
        assertEquals(BookStoresLevelActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("hot-recommend", more.getStringExtra("id"));

        // the top event scrolls up and reloads the page from the server
        final List before = adapter.getData();
        EventBus.getDefault().post(new BookStoreTopEvent());
        waitFor(() -> adapter.getData() != before);
        assertEquals(6, adapter.getData().size());

        // the boy page starts with a banner row that opens a category
        pager.setCurrentItem(1);
        // Selecting page 1 first makes the pager create that page's view, which page() needs.
        RecyclerView boy = page(1);
        ViewGroup banner = boy.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.banner_view);
        ViewPager bannerPages = null;
        // The banner keeps its pages in a ViewPager child; if there is none, bannerPages stays
        // null and the click below fails the test.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) bannerPages = (ViewPager) banner.getChildAt(i);
        }
        bannerPages.getChildAt(0).performClick();
        assertEquals(ClassifyLevelActivity.class.getName(), next().getComponent().getClassName());
    }

    /**
     * Collects the book ids of every section of type 0x23, which is 35, the last type in the hot
     * page's list, in display order.
     */
    private static List<String> endlessSection(BaseQuickAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (Object o : adapter.getData()) {
            BookStoresSecondListBean section = (BookStoresSecondListBean) o;
            if (section.getItemType() == 0x23) {
                for (BookStoresSecondListBean.RecommendBookInfoModel book : section.recommendBookInfoVo) ids.add(book.bookId);
            }
        }
        return ids;
    }

    /** the endless section pages 15 books at a time: each book once and in order, again after a refresh */
    @Test
    public void endlessSectionShowsEveryBookOnceAlsoAfterARefresh() throws Exception {
        final RecyclerView list = openHotPage();
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        List<String> all = new ArrayList<>();
        // The whole section fetched in one request, used as the expected order of its books.
        for (PageBookshelfListBean book : HttpDataManager.getInstance().getBookShopList("hot-more", 5, 1, 100).toBlocking().first().getData().getDatalist()) {
            all.add(String.valueOf(book.getId()));
        }
        // More than 15 books are needed so that at least one further page has to load.
        assertTrue(all.size() > 15);
        // The second round runs after the top event has reloaded the page, so paging must start
        // again from the first 15 books.
        for (int round = 0; round < 2; round++) {
            assertEquals(all.subList(0, 15), endlessSection(adapter));
            list.scrollBy(0, 100000);
            // Scrolling to the end loads further pages until every book is listed; the check below
            // then requires the same ids in the same order with none repeated. With 20 books this
            // is 15, then 20.
            waitFor(() -> endlessSection(adapter).size() == all.size());
            assertEquals(all, endlessSection(adapter));
            final List before = adapter.getData();
            EventBus.getDefault().post(new BookStoreTopEvent());
            waitFor(() -> adapter.getData() != before);
        }
    }
}
