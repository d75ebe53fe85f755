/*
 * Tests the bookshelf tab (CaseNewFragment) online and offline inside a host activity that records
 * tab switches. The online test puts a book on the server shelf and logs reading progress for it.
 * It then checks the row's progress text and that tapping opens the reader, and follows the
 * trailing slot and the header buttons. The offline test downloads a book from its detail screen,
 * cuts the network and expects the shelf to list the downloaded book from local storage.
 */
package com.velletra.qbnoveldq.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.reading.common.entity.Book;
import com.reading.common.entity.SyncBook;
import com.reading.common.https.HttpDataManager;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.TestServer;
import com.velletra.qbnoveldq.adapter.CaseAdapter;
import com.velletra.qbnoveldq.interfaces.OnSwitchFragmentListener;
import com.velletra.qbnoveldq.presentation.bookshelf.BookshelfManagerActivity;
import com.velletra.qbnoveldq.presentation.bookshelf.ReadingRecordsActivity;
import com.velletra.qbnoveldq.presentation.detail.BookDetailActivity;
import com.velletra.qbnoveldq.presentation.read.ReadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import static com.velletra.qbnoveldq.presentation.bookshelf.BookshelfTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShelfTabTest {

    /** the shelf tab's host in the app is the main screen, which switches tabs on onSwitch */
    public static class Host extends FragmentActivity implements OnSwitchFragmentListener {
        /**
         * Stays 0 until the fragment asks for a switch.
         */
        int switchedTo;

        @Override
        public void onSwitch(int id) {
            switchedTo = id;
        }
    }

    @Before
    public void setUp() {
        // Each test starts the local server before any request is made.
        TestServer.start();
    }

    private Host start() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow makes the fragment's views available as soon as start returns; its data then
        // arrives asynchronously.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, CaseNewFragment.newInstance()).commitNow();
        return host;
    }

    /**
     * Finds the adapter position of a book by id, or -1 when it is not listed. Callers wait on
     * this because the shelf fills asynchronously.
     */
    private static int rowOf(RecyclerView list, String bookId) {
        CaseAdapter adapter = (CaseAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (bookId.equals(adapter.getData().get(i).getBookId())) return i;
        }
        return -1;
    }

    private static Intent click(Host host, View view) {
        view.performClick();
        // Runs the work the click posted to the main looper so that any activity start is recorded
        // before it is read.
        ShadowLooper.idleMainLooper();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void onlineShelfComesFromTheServerAndOpensTheReaderAtTheLastChapter() throws Exception {
        // Puts book 1004 on the server shelf so the online shelf lists it.
        HttpDataManager.getInstance().addBookShelf("1004").toBlocking().first();
        SyncBook read = new SyncBook();
        read.setBookId("1004");
        // The chapter index is one-based while the chapter list is zero-based: index "2" pairs
        // with get(1), the second chapter. This gives "第2章" in the progress text below.
        read.setChapterIndex("2");
        read.setChapterId(HttpDataManager.getInstance().getChapterList("1004").toBlocking().first().getData().get(1).getSectionId());
        HttpDataManager.getInstance().dealUserLog(new Gson().toJson(Collections.singletonList(read))).toBlocking().first();

        Host host = start();
        RecyclerView list = host.findViewById(R.id.recycler_view);
        // Both the row's data and its bound view holder must exist before the row can be read or
        // clicked.
        waitUntil(() -> rowOf(list, "1004") >= 0 && list.findViewHolderForAdapterPosition(rowOf(list, "1004")) != null);
        View row = list.findViewHolderForAdapterPosition(rowOf(list, "1004")).itemView;
        assertEquals("读至第2章/共4章", ((TextView) row.findViewById(R.id.tv_progress)).getText().toString());

        Intent reader = click(host, row);
        assertEquals(ReadActivity.class.getName(), reader.getComponent().getClassName());

        // The shelf ends with one extra slot after the books; clicking it asks the host to switch
        // to the book tab.
        int slot = list.getAdapter().getItemCount() - 1;
        waitUntil(() -> list.findViewHolderForAdapterPosition(slot) != null);
        list.findViewHolderForAdapterPosition(slot).itemView.performClick();
        assertEquals(R.id.frame_main_book, host.switchedTo);
        assertEquals(BookshelfManagerActivity.class.getName(), click(host, host.findViewById(R.id.fl_book_edit)).getComponent().getClassName());
        assertEquals(ReadingRecordsActivity.class.getName(), click(host, host.findViewById(R.id.fl_read_records)).getComponent().getClassName());
    }

    @Test
    public void offlineShelfShowsTheBooksDownloadedFromTheirDetailScreen() throws Exception {
        // Granting storage permissions lets the download on the detail screen proceed without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Book book = new Book();
        book.setId("2003");
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                BookDetailActivity.newIntent(RuntimeEnvironment.getApplication(), book)).setup().get();
        TextView download = detail.findViewById(R.id.tv_download);
        // The download button is clicked only after it is shown and the detail pager has an
        // adapter, meaning the detail screen has loaded.
        waitUntil(() -> detail.findViewById(R.id.fl_download_book).getVisibility() == View.VISIBLE
                && ((ViewPager) detail.findViewById(R.id.viewpager)).getAdapter() != null);
        detail.findViewById(R.id.fl_download_book).performClick();
        // The download ends when the button text changes to the downloaded label.
        waitUntil(() -> "已下载".equals(download.getText().toString()));

        // With no active network the shelf tab takes the offline path and reads books stored on
        // the device.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Host host = start();
        RecyclerView list = host.findViewById(R.id.recycler_view);
        waitUntil(() -> rowOf(list, "2003") >= 0 && list.findViewHolderForAdapterPosition(rowOf(list, "2003")) != null);
        // The empty-shelf layout must stay hidden because the downloaded book is listed.
        assertEquals(View.GONE, host.findViewById(R.id.ll_no_data).getVisibility());
        View row = list.findViewHolderForAdapterPosition(rowOf(list, "2003")).itemView;
        // No reading progress was logged for 2003, so the row shows the unread label with its
        // chapter count.
        assertEquals("未读 共4章", ((TextView) row.findViewById(R.id.tv_progress)).getText().toString());
    }
}
