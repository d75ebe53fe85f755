/*
 * Checks DBManger on book rows: saving, loading by id, the four list orders, the download and
 * unsynced filters, and deleting one row or many. db is the instance returned by getInstance, and
 * each list query is read with toBlocking().first().
 */
package com.velletra.qbnoveldq.db;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DBMangerTest {

    private final DBManger db = DBManger.getInstance();

    @Test
    public void savesLoadsInEachOrderAndDeletes() throws Exception {
        db.saveBookTb(book("1", "万古丹尊", 1, 4));
        // The sleeps keep the saves a few milliseconds apart, so row 1's resave is clearly the
        // most recent.
        Thread.sleep(5);
        db.saveBookTb(book("2", "长安小厨娘", 3, 4));
        Thread.sleep(5);
        db.saveBookTb(book("3", "凤栖梧桐", 2, 4));
        Thread.sleep(5);
        BookTb first = db.loadBookTbById("1");
        first.setLatestReadSection(2);
        db.saveBookTb(first); // read again: latest, same place in the plain order

        assertEquals("123", ids(db.loadBookTb().toBlocking().first()));
        // Latest read first: row 1 was saved last, then 3, then 2.
        assertEquals("132", ids(db.loadBookTbOrderLatestRead().toBlocking().first()));
        // Most read first: row 2 at section 3, then rows 1 and 3, both at section 2, in that
        // order.
        assertEquals("213", ids(db.loadBookTbOrderMostRead().toBlocking().first()));
        assertEquals("231", ids(db.loadBookTbOrderName().toBlocking().first())); // pinyin: chang, feng, wan
        assertEquals(Integer.valueOf(2), db.loadBookTbById("1").getLatestReadSection());

        BookTb second = db.loadBookTbById("2");
        second.setIsDownload(true);
        second.setHasSyncStatus(true);
        // Only row 2 is marked downloaded and synced, so the unsynced query returns rows 1 and 3.
        db.updateBookTb(second);
        assertEquals("2", ids(db.loadDownLoadBookTb().toBlocking().first()));
        assertEquals("13", ids(db.loadUnUpdateDownLoadBookTb().toBlocking().first()));

        db.deleteBookTb(second);
        assertNull(db.loadBookTbById("2"));
        db.deleteBookTbs(db.loadBookTb().toBlocking().first());
        assertTrue(db.loadBookTb().toBlocking().first().isEmpty());
        // The name order is empty too once every row is deleted.
        assertFalse(db.loadBookTbOrderName().toBlocking().first().iterator().hasNext());
    }

    private static BookTb book(String id, String name, int read, int count) {
        BookTb b = new BookTb();
        b.setId(id);
        b.setName(name);
        b.setLatestReadSection(read);
        b.setSectionCount(count);
        return b;
    }

    private static String ids(List<BookTb> list) {
        StringBuilder sb = new StringBuilder();
        for (BookTb b : list) sb.append(b.getId());
        return sb.toString();
    }
}
