/*
 * Fragment listing a book's chapters. newInstance stores the book, a status title and a chapter
 * count in the arguments. onCreateView restores them, builds a RecyclerView whose vertical
 * scrolling a parent turns on through setCanScroll, and starts the chapter request. The network
 * result replaces the adapter data on the main thread, and a click on an item opens the reader at
 * that position with the chapter's section and volume ids. The request's subscription is kept so
 * onDestroyView can cancel it.
 */
package com.velletra.qbnoveldq.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.reading.common.entity.Book;
import com.reading.common.entity.BookSectionItem;
import com.reading.common.entity.ResultBean;
import com.reading.common.https.HttpDataManager;
import com.velletra.qbnoveldq.AppRouter;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.rx.SimpleSubscriber;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 书籍详情页 "目录" 标签：状态标题和章节列表，点击章节从该章开始阅读
 */
public class BookDetailRightFragment extends Fragment {

    private static final String K_EXTRA_BOOK = "book";
    private static final String K_EXTRA_TITLE = "title";
    private static final String K_EXTRA_COUNT = "count";

    private Book book;
    /**
     * Starts false, so the list does not scroll by itself until a parent enables it.
     */
    private boolean canScroll = false;
    private Subscription subscription;

    /**
     * A field of the fragment rather than of the view, created with an empty list. Its data comes
     * only from loadSections.
     */
    private BaseQuickAdapter<BookSectionItem, BaseViewHolder> adapter =
            new BaseQuickAdapter<BookSectionItem, BaseViewHolder>(R.layout.item_detail_chapter, null) {
                @Override
                protected void convert(BaseViewHolder helper, BookSectionItem item) {
                    helper.setText(R.id.tv_chapter_name, item.getSectionName());
                }
            };

    public static BookDetailRightFragment newInstance(Book book, String title, int chapterCount) {
        BookDetailRightFragment fragment = new BookDetailRightFragment();
        Bundle args = new Bundle();
        args.putParcelable(K_EXTRA_BOOK, book);
        args.putString(K_EXTRA_TITLE, title);
        args.putInt(K_EXTRA_COUNT, chapterCount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 外层滚到底后由目录自己滚动
     */
    public void setCanScroll(boolean canScroll) {
        // The layout manager reads this flag on every scroll check, so a change takes effect
        // without rebuilding the list.
        this.canScroll = canScroll;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_detail_right, container, false);
        book = getArguments().getParcelable(K_EXTRA_BOOK);
        String title = getArguments().getString(K_EXTRA_TITLE);
        ((TextView) view.findViewById(R.id.tv_chapter_status)).setText(TextUtils.isEmpty(title)
                ? "共" + getArguments().getInt(K_EXTRA_COUNT) + "章" : title);
        RecyclerView rvChapter = view.findViewById(R.id.rv_chapter);
        rvChapter.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                // Scrolling needs both the parent's flag and the layout manager's own vertical
                // orientation.
                return canScroll && super.canScrollVertically();
            }
        });
        rvChapter.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BookSectionItem item = (BookSectionItem) adapter.getItem(position);
                // The adapter position is passed as the chapter index, together with the clicked
                // chapter's section and volume ids.
                AppRouter.showReadActivity(view.getContext(), book, position, item.getSectionId(), item.getVolumeId());
            }
        });
        loadSections();
        return view;
    }

    private void loadSections() {
        // Fetches on the io scheduler and delivers on the main thread, where the adapter can be
        // updated.
        subscription = HttpDataManager.getInstance().getChapterList(book.getId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ResultBean<List<BookSectionItem>>>() {
                    @Override
                    public void onNext(ResultBean<List<BookSectionItem>> resultBean) {
                        // replaceData swaps in the whole list. Only onNext is overridden here, so
                        // errors take SimpleSubscriber's own path.
                        adapter.replaceData(resultBean.getData());
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the view was never created. Unsubscribing keeps a late result from updating a
        // list whose view has been destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
