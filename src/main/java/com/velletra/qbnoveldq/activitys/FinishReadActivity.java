/*
 * End-of-book screen that says whether the book just read is finished or still being written, and
 * lists recommended books fetched from HttpDataManager. newIntent stores the book id, name,
 * status, chapter id and volume id as extras. onCreate reads them back, sets the status texts,
 * installs a BookAdapter and asks for recommendations. getRecommendBook turns each
 * PageBookInfoListBean into a Book and replaces the adapter's data on the main thread. The
 * change-book button repeats that request, and tapping a recommendation opens its detail page.
 * Views come from FinishReadActivity_ViewBinding, so ButterKnife.bind must run before any view
 * field is used.
 */
package com.velletra.qbnoveldq.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.reading.common.constants.AppConstant;
import com.reading.common.entity.Book;
import com.reading.common.entity.ResultBean;
import com.reading.common.entity.bean.PageBookInfoListBean;
import com.reading.common.https.HttpDataManager;
import com.velletra.qbnoveldq.AppRouter;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.presentation.book.BookAdapter;
import com.velletra.qbnoveldq.rx.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FinishReadActivity extends AppCompatActivity {


    /**
     * The extra keys are shared by newIntent and onCreate; if a key is renamed on only one side,
     * the matching field reads null.
     */
    private static final String K_EXTRA_BOOK_ID = "book_id";

    private static final String K_EXTRA_BOOK_STATUS = "book_status";

    private static final String K_EXTRA_VOLUME_ID = "volumeId";

    private static final String K_EXTRA_CHAPTER_ID = "chapterId";

    private static final String K_EXTRA_BOOK_Name = "book_name";


    TextView tvStatus;
    TextView tvStatusTip;
    RecyclerView rvRecommendBook;
    TextView tvBookName;
    private BookAdapter bookAdapter;

    private String bookId;
    private String isFinish;
    /**
     * These "" defaults are overwritten in onCreate by getStringExtra, which returns null when the
     * extra is absent.
     */
    private String chapterId = "";
    private String volumeId = "";
    private String bookName;

    /**
     * The parameter order differs from the putExtra order. Callers pass the status string that
     * onCreate compares against "03" and "3".
     */
    public static Intent newIntent(Context context, String bookId, String bookName, String bookStatus, String chapterId, String volumeId) {
        Intent intent = new Intent(context, FinishReadActivity.class);
        intent.putExtra(K_EXTRA_BOOK_ID, bookId);
        intent.putExtra(K_EXTRA_BOOK_STATUS, bookStatus);
        intent.putExtra(K_EXTRA_VOLUME_ID, volumeId);
        intent.putExtra(K_EXTRA_CHAPTER_ID, chapterId);
        intent.putExtra(K_EXTRA_BOOK_Name, bookName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_read);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarColor(R.color.book_store_rv_divider)     //状态栏颜色，不写默认透明色
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
        rvRecommendBook.setLayoutManager(new GridLayoutManager(this, 4));
        // Turns off the list's own nested scrolling, so it moves together with its scrolling
        // parent instead of scrolling on its own.
        rvRecommendBook.setNestedScrollingEnabled(false);
        bookId = getIntent().getStringExtra(K_EXTRA_BOOK_ID);
        isFinish = getIntent().getStringExtra(K_EXTRA_BOOK_STATUS);
        chapterId = getIntent().getStringExtra(K_EXTRA_CHAPTER_ID);
        volumeId = getIntent().getStringExtra(K_EXTRA_VOLUME_ID);
        bookName = getIntent().getStringExtra(K_EXTRA_BOOK_Name);
        // With an empty name the layout's default text stays.
        if (!TextUtils.isEmpty(bookName))
            tvBookName.setText(bookName);
        // An empty status leaves both status texts as the layout defines them.
        if (!TextUtils.isEmpty(isFinish)) {
            // Both "03" and "3" count as finished. Any other non-empty value, for example "1",
            // shows the to-be-continued texts that invite the reader to add the book to the shelf.
            if ("03".equals(isFinish) || "3".equals(isFinish)) {
                tvStatus.setText("本书已完结!");
                tvStatusTip.setText("恭喜读完本书");
            } else {
                tvStatus.setText("未完待续");
                tvStatusTip.setText("加入书架第一时间追更");
            }
        }
        // This linear manager replaces the four-column grid set above, so the recommendations end
        // up in a single column.
        rvRecommendBook.setLayoutManager(new LinearLayoutManager(this));
        // A null list gives the adapter an empty starting list until the first response arrives.
        bookAdapter = new BookAdapter(null);
        rvRecommendBook.setAdapter(bookAdapter);
        bookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Book book = (Book) adapter.getItem(position);
                // An empty id means the item cannot be opened, so the tap is ignored.
                if (book.getId().length() == 0) {
                    return;
                }
                AppRouter.showBookDetailActivity(view.getContext(), book);
            }
        });
        getRecommendBook();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_go_look_book:
                Intent intent = new Intent(this, MainActivity.class);
                // Asks MainActivity to select position 1. finish then removes this screen, so Back
                // does not return to it.
                intent.putExtra(MainActivity.checkPosition, 1);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_change_book:
                getRecommendBook();
                break;
        }
    }


    /**
     * 阅读完成推荐书籍
     */
    private void getRecommendBook() {
        // Without a book id no request is made and the list stays empty. The id must be a decimal
        // number, because Long.parseLong throws on anything else.
        if (TextUtils.isEmpty(bookId)) return;
        // The request runs on the io scheduler and onNext runs on the main thread, so the adapter
        // can be updated directly. AppConstant.BOOK_NUM sets how many books to ask for.
        HttpDataManager.getInstance().getRecommendBookInDetail(Long.parseLong(bookId), AppConstant.BOOK_NUM).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ResultBean<List<PageBookInfoListBean>>>() {
                    @Override
                    public void onNext(ResultBean<List<PageBookInfoListBean>> resultBean) {
                        List<PageBookInfoListBean> recommendBook = resultBean.getData();

                        List<Book> data = new ArrayList();
                        // The bean's author fills both author fields. The numeric id and serialize
                        // status become strings, for example status 3 becomes "3", which matches
                        // the finished test used in onCreate.
                        for (PageBookInfoListBean item : recommendBook) {
                            Book book = new Book();
                            book.setId(String.valueOf(item.getId()));
                            book.setName(item.getName());
                            book.setAuthor(item.getAuthor());
                            book.setAuthorName(item.getAuthor());
                            book.setBookTypeName(item.getCategoryName());
                            book.setDescribe(item.getIntroduction());
                            book.setCoverUrl(item.getIcon());
                            book.setBookWordNum(item.getWordCount());
                            book.setFinished(String.valueOf(item.getSerializeStatus()));
                            data.add(book);
                        }
                        // replaceData swaps the whole list, so each change-book tap shows a new
                        // set rather than adding to the old one.
                        bookAdapter.replaceData(data);
                        bookAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to SimpleSubscriber's handling; the list keeps whatever it
                        // showed before.
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }
}
