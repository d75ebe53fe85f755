/*
 * Scroll listener whose subclasses supply onLoadMore, called from onScrolled when a downward
 * scroll finds the list unable to scroll further down.
 */
package com.velletra.qbnoveldq.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * 列表向下滚动到底部时回调 onLoadMore，每次到底只回调一次
 */
public abstract class OnLoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public abstract void onLoadMore(RecyclerView view);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // 只在向下滚动且已不能再向下滚时加载
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            onLoadMore(recyclerView);
        }
    }
}
