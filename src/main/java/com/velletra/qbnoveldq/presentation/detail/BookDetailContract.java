/*
 * Pairs the detail screen's view callbacks with the presenter actions that drive them: the
 * presenter loads and changes the book, then reports back through the view methods.
 */
package com.velletra.qbnoveldq.presentation.detail;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.reading.common.entity.BookDetail;
import com.velletra.qbnoveldq.base.BaseLcedView;
import com.velletra.qbnoveldq.mvp.MvpPresenter;

public interface BookDetailContract {

    interface View extends BaseLcedView<BookDetail> {

        void setRecommendBooks(BookDetail bookDetail);

        void addBookShelfSuccess();//加入书架成功

        void showUndercarriageDialog();//书籍下架提示

        /**
         * The activity reads status 1 as progress with a percent, 2 as finished, and anything else
         * as a failure.
         */
        void download(int progress, int status);

        void setListAdapter(BaseQuickAdapter adapter);

    }

    interface Presenter extends MvpPresenter<View> {
        void addBookShelf();

        void loadData();

        void openRead(Context context);

        /**
         * isAddShelf tells whether the book is already on the shelf.
         */
        void download(String url, String id, boolean isAddShelf);
    }
}
