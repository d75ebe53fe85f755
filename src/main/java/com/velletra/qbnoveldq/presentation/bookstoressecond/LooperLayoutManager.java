/*
 * Lays out a RecyclerView's items in one horizontal row that wraps around, so the first item
 * follows the last and scrolling never reaches an end. The only state is one scroll offset. Both
 * onLayoutChildren and scrollHorizontallyBy rebuild every visible child from that offset through
 * fill. fill measures item 0 to get a common width, scraps the attached views, and then lays out
 * items from the one under the left edge until the right edge is covered.
 */
package com.velletra.qbnoveldq.presentation.bookstoressecond;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向无限循环的布局：最后一项之后接着第一项，条目等宽
 */
public class LooperLayoutManager extends RecyclerView.LayoutManager {

    /**
     * 已滚动的距离（px），可为负
     */
    private int offset;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            return 0;
        }
        // Every dx is taken and returned whole, so the list never reports an edge. The offset
        // simply grows or shrinks with each scroll.
        offset += dx;
        fill(recycler);
        return dx;
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        int width = getWidth() - getPaddingRight();
        // 用第一项量出条目宽度
        View probe = recycler.getViewForPosition(0);
        measureChildWithMargins(probe, 0, 0);
        int itemWidth = Math.max(1, getDecoratedMeasuredWidth(probe));
        recycler.recycleView(probe);

        // floorDiv rounds down even when the offset is negative. With itemWidth 200 and offset
        // -250, index is -2 and left is paddingLeft - 150. floorMod(-2, 5) then shows item 3 of a
        // 5-item list.
        int index = Math.floorDiv(offset, itemWidth);
        int left = getPaddingLeft() + index * itemWidth - offset;
        while (left < width) {
            View child = recycler.getViewForPosition(Math.floorMod(index, count));
            addView(child);
            measureChildWithMargins(child, 0, 0);
            layoutDecoratedWithMargins(child, left, getPaddingTop(), left + itemWidth,
                    getPaddingTop() + getDecoratedMeasuredHeight(child));
            left += itemWidth;
            index++;
        }
        // Views scrapped at the start that getViewForPosition did not take back are still in the
        // scrap list, and they are removed and recycled here. The list is copied first because
        // removing views changes it.
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }
}
