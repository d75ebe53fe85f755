/*
 * Search screen. A keyword from the intent or the search field is sent to HttpDataManager on an io
 * thread. Each result list is converted to Book objects on the main thread and replaces the
 * adapter's data. Only one request is live at a time: a new search or onDestroy unsubscribes the
 * previous one. Tapping a result opens its detail page through AppRouter.
 */
package com.velletra.qbnoveldq.presentation.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.reading.common.bean.ChannelDetailBean;
import com.reading.common.entity.Book;
import com.reading.common.https.HttpDataManager;
import com.velletra.qbnoveldq.AppRouter;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.base.BaseActivity;
import com.velletra.qbnoveldq.presentation.book.BookAdapter;
import com.velletra.qbnoveldq.rx.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 搜索：按关键字查书，点击进入详情。带入的关键字直接搜索，空关键字不搜索
 */
public class SearchActivity extends BaseActivity {
    private static final String EXTRA_KEYWORD = "keyword";

    private EditText etSearch;
    private BookAdapter adapter;
    private Subscription subscription;

    /**
     * keyword may be null or empty; onCreate then shows the empty screen without searching.
     */
    public static Intent newIntent(Context context, String keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        etSearch = findViewById(R.id.et_search);
        RecyclerView rvSearch = findViewById(R.id.rv_search);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data, so the empty view shows until a search returns.
        adapter = new BookAdapter(null);
        adapter.setEmptyView(R.layout.view_empty_load_data, rvSearch);
        rvSearch.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AppRouter.showBookDetailActivity(view.getContext(), (Book) adapter.getItem(position));
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leading and trailing spaces are trimmed; a blank field leaves the current
                // results unchanged.
                search(etSearch.getText().toString().trim());
            }
        });
        String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        if (!TextUtils.isEmpty(keyword)) {
            etSearch.setText(keyword);
            search(keyword);
        }
    }

    /**
     * Null or empty keywords return without a request.
     */
    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Cancels the earlier request so that a slow older response cannot overwrite newer
        // results.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Requests the first page of 20 results, with every other filter left null.
        subscription = HttpDataManager.getInstance().getSearchBook(null, null, keyword, 1, 20, null, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ChannelDetailBean>() {
                    @Override
                    public void onNext(ChannelDetailBean bean) {
                        // A missing data block or list yields an empty list, which clears the old
                        // results and shows the empty view.
                        List<Book> books = new ArrayList<>();
                        if (bean.getData() != null && bean.getData().getList() != null) {
                            for (ChannelDetailBean.DataBean.ListBean item : bean.getData().getList()) {
                                Book book = new Book();
                                // The numeric book id is stored as a string; the other fields are
                                // copied one by one from the list item.
                                book.setId(String.valueOf(item.getBookId()));
                                book.setName(item.getBookName());
                                book.setAuthor(item.getBookAutor());
                                book.setBookTypeId(item.getBookTypeId());
                                book.setBookTypeName(item.getCategoryName());
                                book.setDescribe(item.getBookIntro());
                                book.setCoverUrl(item.getBookImg());
                                book.setBookWordNum(item.getWordCount());
                                book.setChapterCount(item.getChapterCount());
                                book.setFinished(item.getBookStatus());
                                books.add(book);
                            }
                        }
                        adapter.setNewData(books);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops results from reaching the adapter after the activity is destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
