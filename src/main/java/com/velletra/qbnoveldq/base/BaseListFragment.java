/*
 * Paged-list fragment that finds a SwipeRefreshLayout, a load-error view, a load-more footer and a
 * RecyclerView in fragment_base_list and lets the presenter drive them through
 * BaseListContract.View. The first page is requested in onShow when no adapter is set yet, on
 * pull-to-refresh and on retry. isLoadingMore and isTheEnd gate the scroll listener so only one
 * next-page request runs at a time and none after the last page; showLoading clears both for a
 * fresh list.
 */
package com.velletra.qbnoveldq.base;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.mvp.MvpLoaderFragment;
import com.velletra.qbnoveldq.view.LoadErrorView;
import com.velletra.qbnoveldq.view.LoadMoreView;

/**
 * 下拉刷新 + 分页加载的列表 Fragment，滑到底部时向 presenter 要下一页
 */
public abstract class BaseListFragment<P extends BaseListContract.Presenter> extends MvpLoaderFragment<P>
        implements BaseListContract.View, SwipeRefreshLayout.OnRefreshListener {

    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout contentView;
    protected LoadErrorView loadErrorView;
    protected LoadMoreView loadMoreView;
    /**
     * 已经 start 过 presenter 的 view，同一个 view 只 start 一次
     */
    private View startedView;
    /**
     * Set by showMoreLoading and cleared by every more-page outcome, blocking further loadMoreData
     * calls meanwhile.
     */
    private boolean isLoadingMore;
    /**
     * Set by showTheEnd and cleared only by showLoading when a new first-page load starts.
     */
    private boolean isTheEnd;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = view.findViewById(R.id.content_view);
        contentView.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorAccent));
        contentView.setOnRefreshListener(this);
        loadErrorView = view.findViewById(R.id.load_error_view);
        loadMoreView = view.findViewById(R.id.load_more_view);
        setRecyclerView(view.findViewById(R.id.recycler_view));
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // The adapter check keeps scrolling before the first page arrives from asking for
                // a next page.
                if (dy > 0 && !rv.canScrollVertically(1) && !isLoadingMore && !isTheEnd
                        && rv.getAdapter() != null) {
                    getPresenter().loadMoreData();
                }
            }
        });
    }

    @Override
    public void setAdapter(BaseQuickAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void addOnItemTouchListener(RecyclerView.OnItemTouchListener listener) {
        recyclerView.addOnItemTouchListener(listener);
    }

    public void loadData(boolean pullToRefresh) {
        getPresenter().loadData(pullToRefresh);
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    /**
     * Retry uses the full-screen loading state rather than the swipe indicator.
     */
    public void onRetry(View view) {
        loadData(false);
    }

    @Override
    public void onBindPresenter(P presenter) {
        // Compares with the view that last started the presenter, so a recreated view starts it
        // again while repeated binds on the same view do not.
        if (getView() != startedView) {
            startedView = getView();
            presenter.start();
        }
    }

    @Override
    public void onShow(boolean isShow) {
        // Only the first showing loads; later shows keep the list because an adapter is already
        // set.
        if (isShow && recyclerView.getAdapter() == null) {
            loadData(false);
        }
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        isTheEnd = false;
        isLoadingMore = false;
        loadMoreView.hide();
        // On pull-to-refresh the swipe indicator already shows progress, so the error view is left
        // as is.
        if (!pullToRefresh) {
            loadErrorView.showLoading();
        }
    }

    @Override
    public void showContent(boolean pullToRefresh) {
        contentView.setRefreshing(false);
        loadErrorView.showContent();
    }

    @Override
    public void showError(String msg, boolean pullToRefresh) {
        contentView.setRefreshing(false);
        loadErrorView.showError();
    }

    @Override
    public void showTheEnd() {
        isTheEnd = true;
        isLoadingMore = false;
        loadMoreView.showTheEnd();
    }

    @Override
    public void showMoreLoading() {
        isLoadingMore = true;
        loadMoreView.showLoading();
    }

    @Override
    public void showMoreError() {
        isLoadingMore = false;
        loadMoreView.showError();
    }

    @Override
    public void showMoreContent() {
        isLoadingMore = false;
        loadMoreView.hide();
    }
}
