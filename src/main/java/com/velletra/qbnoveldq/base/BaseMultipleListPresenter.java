/*
 * Loads a multi-type RecyclerView list page by page: loadData fetches the first page through
 * doLoadData, and loadMoreData fetches the next page through doLoadMoreData. Both subscriptions go
 * to addSubscription2Destroy, and their results go to the onLoad…Succeed or onLoad…Error hooks,
 * which update the view only while it is attached. The page field is shared by both paths. The
 * adapter is built only in onLoadDataSucceed, and onLoadMoreDataSucceed calls addData on it
 * without a null check, so a first load must succeed before any load-more result arrives.
 */
package com.velletra.qbnoveldq.base;

import android.util.Log;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zchu.log.Logger;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * desc : 多ItemRecyclerView列表的分页加载presenter
 */

public abstract class BaseMultipleListPresenter<V extends BaseMultipleListContract.View, M> extends BaseRxPresenter<V>
        implements BaseMultipleListContract.Presenter<V> {

    /**
     * Last page loaded: 0 until the first loadData succeeds. loadData passes the current value
     * as-is, so a later refresh passes the last page reached, not 1.
     */
    private int page;
    /**
     * Null until the first successful loadData. A refresh reuses it.
     */
    private BaseMultiItemQuickAdapter adapter;

    /**
     * 加载请求数据
     */
    protected abstract Observable<List<M>> doLoadData(boolean isRefresh, int page, int pageSize);

    /**
     * 创建adapter
     */
    protected abstract BaseMultiItemQuickAdapter createAdapter(List<M> data);

    /**
     * 每页请求条目数
     */
    protected abstract int getPageSize();

    /**
     * 当前列表项数
     */
    protected abstract long getCount();


    public BaseMultipleListPresenter() {
    }


    @Override
    public void loadData(final boolean isRefresh) {
        // The request below is made even when no view is attached; only the loading indicator is
        // skipped.
        if (isViewAttached()) {
            getView().showLoading(isRefresh);
        }

        addSubscription2Destroy(doLoadData(isRefresh,page,getPageSize()).subscribe(new Subscriber<List<M>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                onLoadDataError(e,isRefresh);
            }

            @Override
            public void onNext(List<M> data) {
                // Reset once the first page is in, so the next loadMoreData asks for page 2; a
                // failed reload leaves the page count of the rows still shown.
                page = 1;
                onLoadDataSucceed(data,isRefresh);
            }
        }));
    }


    /**
     * 因为只涉及到 UI 的更新，所以放在 presenter 层基本实现，不需要外部自己实现
     */
    protected void onLoadDataError(Throwable e, boolean isRefresh) {
        Logger.e(e);
        if (isViewAttached()) {
            getView().showError(e.getMessage(), isRefresh);
        }
    }


    /**
     * 因为只涉及到 UI 的更新和 adapter 的创建，所以放在 presenter 层基本实现，不需要外部自己实现
     */
    protected void onLoadDataSucceed(List<M> data, boolean isRefresh) {
        if (isViewAttached()) {
            // A refresh with an existing adapter swaps its data in place. A first load, or any
            // non-refresh load, builds a new adapter and hands it to the view. A page shorter than
            // the page size means no more data, for example 12 items with a size of 20.
            if (isRefresh && adapter != null) {
                adapter.setNewData(data);
                getView().showContent(isRefresh);
                if (data.size()<getPageSize()){
                    getView().showTheEnd();
                }
                return;
            }

            adapter = createAdapter(data);
            getView().setAdapter(adapter);
            getView().showContent(isRefresh);
            if (data.size()<getPageSize()){
                getView().showTheEnd();
            }
        }
    }



    @Override
    public void loadMoreData() {
        Log.e("getCount", getCount() + "");
        Log.e("getCount--", getPageSize() + "");
        // A count below the page size means the first page was already short (20 > 12), so no
        // request is made. When no view is attached, this test fails and the request below is
        // still sent.
        if (getPageSize() > getCount() && isViewAttached()) {
            getView().showTheEnd();
        } else {//还可以加载
            if (isViewAttached()) {
                getView().showMoreLoading();
            }

            // After the first page, page is 1, so this asks for page 2.
            addSubscription2Destroy(doLoadMoreData(page + 1, getPageSize()).subscribe(new Subscriber<List<M>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    onLoadMoreDataError(e);
                }

                @Override
                public void onNext(List<M> data) {
                    onLoadMoreDataSucceed(data);
                    // Incremented only after the data has been added, so a failed load-more asks
                    // for the same page again.
                    page++;
                }
            }));
        }
    }


    /**
     * 加载请求数据
     */
    protected abstract Observable<List<M>> doLoadMoreData(int page, int pageSize);

    /**
     * 因为只涉及到 UI 的更新，所以放在 presenter 层基本实现，不需要外部自己实现
     */
    protected void onLoadMoreDataError(Throwable e) {
        Logger.e(e);
        if (isViewAttached()) {
            getView().showMoreError();
        }
    }


    /**
     * 因为只涉及到 UI 的更新，所以放在 presenter 层基本实现，不需要外部自己实现
     */
    protected void onLoadMoreDataSucceed(List<M> newData) {
        if (isViewAttached()) {
            adapter.addData(newData);
            getView().showMoreContent();
            // A short page is the last one.
            if (newData.size() < getPageSize()) {
                getView().showTheEnd();
            }
        }
    }


    /**
     * Returns null before the first successful loadData.
     */
    protected BaseQuickAdapter getAdapter() {
        return adapter;
    }



}
