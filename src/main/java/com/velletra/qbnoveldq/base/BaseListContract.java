/*
 * Contract for paged lists: the presenter loads the first page with loadData and appends pages
 * with loadMoreData. The view reports two separate kinds of state, the first-page ones taking
 * pullToRefresh and the more-page ones for the footer.
 */
package com.velletra.qbnoveldq.base;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velletra.qbnoveldq.mvp.MvpPresenter;

/**
 * 分页列表的 view 和 presenter
 */
public interface BaseListContract {

    interface View {
        void setAdapter(BaseQuickAdapter adapter);

        void addOnItemTouchListener(RecyclerView.OnItemTouchListener listener);

        void showLoading(boolean pullToRefresh);

        void showContent(boolean pullToRefresh);

        void showError(String msg, boolean pullToRefresh);

        void showTheEnd();

        void showMoreLoading();

        void showMoreError();

        void showMoreContent();
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        void loadData(boolean pullToRefresh);

        void loadMoreData();
    }
}
