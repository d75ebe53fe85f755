/*
 * Paged-list presenter that turns subclass-supplied Observables into adapter updates and view
 * states. loadData asks for a first page, sets page to 1 on success and then either replaces the
 * data of an existing adapter on refresh or creates and sets a new adapter. loadMoreData asks for
 * page + 1 and appends. A page shorter than getPageSize ends the list, and each subscription is
 * registered with addSubscription2Destroy.
 */
package com.velletra.qbnoveldq.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zchu.log.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * desc : 单类型 RecyclerView 列表的分页加载 presenter（页码从 1 开始）
 */
public abstract class BaseListPresenter<V extends BaseListContract.View, M> extends BaseRxPresenter<V>
        implements BaseListContract.Presenter<V> {

    private int page;
    private BaseQuickAdapter adapter;

    /**
     * 加载请求数据
     */
    protected abstract Observable<List<M>> doLoadData(boolean pullToRefresh, int page, int pageSize);

    /**
     * 加载下一页数据
     */
    protected abstract Observable<List<M>> doLoadMoreData(int page, int pageSize);

    /**
     * 创建adapter
     */
    protected abstract BaseQuickAdapter createAdapter(List<M> data);

    /**
     * 每页请求条目数
     */
    protected abstract int getPageSize();

    /**
     * 最近一页的条目数
     */
    protected abstract long getCount();

    @Override
    public void loadData(final boolean pullToRefresh) {
        if (isViewAttached()) {
            getView().showLoading(pullToRefresh);
        }
        // View calls are guarded by isViewAttached because results may arrive after the view has
        // gone.
        addSubscription2Destroy(doLoadData(pullToRefresh, page, getPageSize()).subscribe(new Subscriber<List<M>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Logger.e(e);
                if (isViewAttached()) {
                    getView().showError(e.getMessage(), pullToRefresh);
                }
            }

            @Override
            public void onNext(List<M> data) {
                // 首页到了才归位，刷新失败时仍按已显示的页数加载下一页
                page = 1;
                // A null result counts as an empty page, which then shows the end footer.
                onLoadDataSucceed(data == null ? new ArrayList<M>() : data, pullToRefresh);
            }
        }));
    }

    protected void onLoadDataSucceed(List<M> data, boolean pullToRefresh) {
        if (!isViewAttached()) {
            return;
        }
        // 刷新时沿用已有的 adapter，否则新建
        if (pullToRefresh && adapter != null) {
            adapter.setNewData(data);
        } else {
            adapter = createAdapter(data);
            getView().setAdapter(adapter);
        }
        getView().showContent(pullToRefresh);
        // With a page size of 20, a first page of 7 items shows content and then the end footer.
        if (data.size() < getPageSize()) {
            getView().showTheEnd();
        }
    }

    @Override
    public void loadMoreData() {
        // 最近一页不满一页，说明没有更多了
        if (getPageSize() > getCount()) {
            if (isViewAttached()) {
                getView().showTheEnd();
            }
            return;
        }
        if (isViewAttached()) {
            getView().showMoreLoading();
        }
        addSubscription2Destroy(doLoadMoreData(page + 1, getPageSize()).subscribe(new Subscriber<List<M>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Logger.e(e);
                if (isViewAttached()) {
                    getView().showMoreError();
                }
            }

            @Override
            public void onNext(List<M> data) {
                // page advances only on success, so a failed page is asked for again with the same
                // number on the next try.
                page++;
                // If the view has gone or no adapter exists, the page is still counted but the
                // data is not shown.
                if (isViewAttached() && adapter != null) {
                    adapter.addData(data == null ? new ArrayList<M>() : data);
                    getView().showMoreContent();
                    if (data == null || data.size() < getPageSize()) {
                        getView().showTheEnd();
                    }
                }
            }
        }));
    }
}
