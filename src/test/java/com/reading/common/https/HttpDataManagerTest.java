/*
 * Runs HttpDataManager's calls against the test server and asserts the data each returns. The
 * server is started before every test, then the shared manager instance is fetched. Each call
 * returns an Observable that toBlocking().first() waits on, so every assertion sees a finished
 * response. Within a test the steps depend on server state left by earlier calls: unlocking before
 * reading, adding to the shelf before listing it, logging reads before paging history. This order
 * must be kept when steps are moved or removed.
 */
package com.reading.common.https;

import com.reading.common.bean.BookDetailBean;
import com.reading.common.bean.BookShelfBean;
import com.reading.common.bean.ChannelDetailBean;
import com.reading.common.entity.BookDetail;
import com.reading.common.entity.BookSectionItem;
import com.reading.common.entity.BookStoresSecondListBean;
import com.reading.common.entity.LatestChapter;
import com.reading.common.entity.ResultBean;
import com.reading.common.entity.bean.PageBookInfoListBean;
import com.reading.common.entity.bean.PageBookshelfListBean;
import com.reading.common.entity.bean.ReadListBean;
import com.reading.common.util.PreferencesUtils;
import com.velletra.qbnoveldq.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Each call group of HttpDataManager against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class HttpDataManagerTest {

    /**
     * The manager instance from HttpDataManager.getInstance(), shared by every test method and the
     * helpers below.
     */
    private HttpDataManager api;

    @Before
    public void setUp() {
        // Started before the manager is fetched, so every call in a test has a running server to
        // answer it.
        TestServer.start();
        api = HttpDataManager.getInstance();
    }

    @Test
    public void searchFiltersAndPages() {
        ChannelDetailBean serial = api.getSearchBook("144643812294657", null, null, 1, 15, "1", null, null).toBlocking().first();
        assertEquals(1, serial.getData().getList().size());
        assertEquals("都市最强医生", serial.getData().getList().get(0).getBookName());
        // 两本武侠按点击排序, 每页一本
        ChannelDetailBean page2 = api.getSearchBook("144643814391811", null, null, 2, 1, "", null, null).toBlocking().first();
        // Page 2 with a page size of 1, over the two books the comment above describes, yields the
        // second book by clicks. The 4th and 5th arguments act as page number and page size.
        assertEquals("万古丹尊", page2.getData().getList().get(0).getBookName());
        // The third argument filters by author. A count of 1 depends on the server leaving that
        // author's off-shelf book out.
        ChannelDetailBean byAuthor = api.getSearchBook(null, null, "阿北", 1, 15, null, null, null).toBlocking().first();
        assertEquals(1, byAuthor.getData().getList().size()); // the author's off-shelf book is not found
        // These counts are fixed by the server's data: two level-two entries for "2", and four hot
        // searches.
        assertEquals(2, api.getLevelTwo("2").toBlocking().first().getData().size());
        assertEquals(4, api.hotSearch().toBlocking().first().getHotData().size());
    }

    @Test
    public void storePagesAndSectionLists() {
        List<BookStoresSecondListBean> sections = api.getRecommendTypeTwo("boy", 1).toBlocking().first().getData().getList();
        // The last section of the "boy" page is the one checked for item type 0x23. Its ids are
        // then used to page its books.
        BookStoresSecondListBean more = sections.get(sections.size() - 1);
        assertEquals(0x23, more.getItemType());
        // the endless section comes as its first page of 15, not its show count (2)
        assertEquals(4, more.recommendBookInfoVo.size());
        // Paging that section with page 2 and size 3 over a total of 4 books leaves one item.
        // Books 1 to 3 fill page 1, so page 2 holds only the fourth, id 1004.
        ReadListBean second = api.getBookShopList(more.getDefinedId(), more.getResourceId(), 2, 3).toBlocking().first().getData();
        assertEquals(4, second.getTotal());
        PageBookshelfListBean last = second.getDatalist().get(0);
        assertEquals(1004, last.getId());
        // With a limit of 3 for book 1001, exactly three books come back, with 1002 first.
        List<PageBookInfoListBean> rec = api.getRecommendBookInDetail(1001, 3).toBlocking().first().getData();
        assertEquals(1002, rec.get(0).getId()); // same category first
        assertEquals(3, rec.size());
    }

    @Test
    public void readingLocksUnlockAndZip() throws Exception {
        List<BookSectionItem> items = api.getChapterList("2002").toBlocking().first().getData();
        assertFalse(items.get(1).getIsUnlock());
        assertTrue(items.get(2).getIsUnlock());
        // Before the unlock, the content call answers code "3" instead of text. After
        // insertUnlockChapter the same call returns the chapter, so the unlock must come first.
        assertEquals("3", api.getChapterContent("2002", "200203").toBlocking().first().getCode());
        assertEquals(Integer.valueOf(1), api.insertUnlockChapter("2002", "200203", "1", 1).toBlocking().first().getData());
        assertTrue(api.getChapterContent("2002", "200203").toBlocking().first().getData().startsWith("第三章 比试"));
        // The chapter list reflects the unlock too: entry 3 reports unlocked once it has been
        // recorded.
        assertTrue(api.getChapterList("2002").toBlocking().first().getData().get(3).getIsUnlock());

        // dealBookZip's data is a URL, cast to String and then opened to download the archive.
        String url = (String) api.dealBookZip("2002").toBlocking().first().getData();
        // A fresh directory under the temp dir, named with nanoTime, so no earlier run's files can
        // satisfy hasBook.
        String dir = new File(System.getProperty("java.io.tmpdir"), "books" + System.nanoTime()).getPath();
        // try-with-resources closes the download stream once saveBook has read it.
        try (InputStream in = new URL(url).openStream()) {
            LocalBookManager.saveBook(dir, "2002", in);
        }
        assertTrue(LocalBookManager.hasBook(dir, "2002"));
        // The saved archive holds four sections. Chapter 200204 still reads as null, because only
        // 200203 was unlocked before the download.
        assertEquals(4, LocalBookManager.getSections(dir, "2002").size());
        assertTrue(LocalBookManager.getChapterText(dir, "2002", "200203").contains("番茄炒蛋"));
        assertNull(LocalBookManager.getChapterText(dir, "2002", "200204")); // still locked
    }

    @Test
    public void detailsShelfAndHistory() {
        // Book 1003 starts off the shelf. Adding it makes getBookInfo report isAddShelf true and
        // channel "1".
        BookDetail detail = api.getBookDetail("1003").toBlocking().first().getData();
        assertFalse(detail.isAddShelf());
        assertEquals(4, detail.getLatestChapter().getChapterIndex());
        api.addBookShelf("1003").toBlocking().first();
        BookDetailBean info = api.getBookInfo("1003").toBlocking().first();
        assertTrue(info.getData().isAddShelf());
        assertEquals("1", info.getData().getBook().getChannelName());

        List<BookShelfBean.BookShelfInfo> shelf = shelf();
        // The newly added 1003 comes first, ahead of 1001 and 2001. Index 1 (1001) reports
        // isAddBySelf false, unlike 1003.
        assertEquals(Arrays.asList("1003", "1001", "2001"), ids(shelf));
        assertTrue(shelf.get(0).isAddBySelf());
        assertFalse(shelf.get(1).isAddBySelf());
        // Ids are passed as one comma-separated string. Removing "1003,2001" leaves only 1001.
        api.delBookShelf("1003,2001", "", "", "", "", "", "").toBlocking().first();
        assertEquals(Arrays.asList("1001"), ids(shelf()));

        // The answer follows the order of the requested ids, so index 1 is book 2002 with its 4
        // chapters.
        List<LatestChapter> latest = api.getBookNewChapter(Arrays.asList("1001", "2002"), "", "", "", "", "", "").toBlocking().first().data;
        assertEquals(4, latest.get(1).getChapterCount());

        // Reading chapter 100102 and posting a JSON log for 2003 both add history. 2003 is listed
        // first, then 1001.
        api.getChapterContent("1001", "100102").toBlocking().first();
        api.dealUserLog("[{\"bookId\":\"2003\",\"chapterId\":\"200301\",\"chapterIndex\":\"1\",\"volumeId\":\"1\"}]").toBlocking().first();
        PageBookReadLogBean history = api.pageBookReadHistory(1, 15, 0).toBlocking().first();
        assertEquals("2003", history.getData().getList().get(0).getBookId());
        assertEquals("2", history.getData().getList().get(1).getChapterIndex());
        // The same read shows as chapterIndex "2" in history but lastChapterIndex 1 on the shelf,
        // so history counts from 1 and the shelf from 0.
        assertEquals(Integer.valueOf(1), shelfOf("1001").getLastChapterIndex()); // 0-based on the shelf
        // The id list keeps its trailing comma. The removal answers code "0", and history drops to
        // the one remaining book.
        assertEquals("0", api.removeBookReadLog("0", "2003,", "0").toBlocking().first().getCode());
        assertEquals(1, api.pageBookReadHistory(1, 15, 0).toBlocking().first().getData().getList().size());
        // Read time accumulates on the server: 30 then 15 gives 45 in the second answer.
        api.dealUserReadTime(30).toBlocking().first();
        assertEquals(Integer.valueOf(45), api.dealUserReadTime(15).toBlocking().first().getData());
    }

    @Test
    public void loginKeepsItsOwnShelfAndStartValues() {
        // The flag passed to startApp selects the unlock count: 5 for true, 3 for false.
        assertEquals(5, api.startApp(true).toBlocking().first().getData().getStartUnlockNum());
        assertEquals(3, api.startApp(false).toBlocking().first().getData().getStartUnlockNum());
        // Added before login, so 2004 goes to the shelf used without a user.
        api.addBookShelf("2004").toBlocking().first();
        UserInfoBean user = api.userLogin("书友", "open-1", "", "0", "11", "", "local", "1.0.0", "android", "").toBlocking().first();
        // The id and token saved here are what the following shelf calls are expected to run
        // under, giving the logged-in user a separate shelf.
        PreferencesUtils.setUserId(user.getData().getuId());
        PreferencesUtils.setAccessToken(user.getData().getAccessToken());
        assertFalse(ids(shelf()).contains("2004"));
        api.addBookShelf("2003").toBlocking().first();
        // Clearing only the token brings back the earlier shelf: 2004 first, and no 2003, which
        // was added while logged in.
        PreferencesUtils.setAccessToken("");
        assertEquals(Arrays.asList("2004", "1001", "2001"), ids(shelf()));
    }

    @Test
    public void unknownBookAnswersAnErrorCode() {
        // An unknown id answers code "1" with null data instead of failing the Observable.
        ResultBean<BookDetail> r = api.getBookDetail("9999").toBlocking().first();
        assertEquals("1", r.getCode());
        assertNull(r.getData());
        // Book 1005 is off the shelf, which getBookInfo reports as code "2".
        assertEquals("2", api.getBookInfo("1005").toBlocking().first().getCode()); // off the shelf
    }

    private List<BookShelfBean.BookShelfInfo> shelf() {
        // Every filter argument is empty. The shelf entries are read from getRecommendVoList of
        // the answer.
        return api.getBookShelfInfo("", "", "", "", "", "", "").toBlocking().first().getData().getRecommendVoList();
    }

    private BookShelfBean.BookShelfInfo shelfOf(String id) {
        for (BookShelfBean.BookShelfInfo info : shelf()) {
            if (info.getBookId().equals(id)) return info;
        }
        // Returns null when the id is absent. The caller at the history check then dereferences
        // it, so a missing book fails there with an exception.
        return null;
    }

    /**
     * Keeps the shelf order, so the list comparisons also check ordering.
     */
    private static List<String> ids(List<BookShelfBean.BookShelfInfo> list) {
        String[] ids = new String[list.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = list.get(i).getBookId();
        return Arrays.asList(ids);
    }
}
