/*
 * A RecyclerView whose constructors switch the vertical scroll bar on.
 */
package com.velletra.qbnoveldq.view.fastscroll.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 目录列表（显示滚动条的 RecyclerView）
 */
public class FastScrollRecyclerView extends RecyclerView {

    public FastScrollRecyclerView(Context context) {
        // Passes a null attribute set so both constructors share the same setup.
        this(context, null);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after the superclass has applied the layout attributes, so it overrides any setting
        // given there.
        setVerticalScrollBarEnabled(true);
    }
}
