/*
 * Footer text view with three visible states and a hidden one; each state method sets its text and
 * makes the view visible, so callers change state by calling the matching method.
 */
package com.velletra.qbnoveldq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 列表底部的加载更多状态
 */
public class LoadMoreView extends TextView {

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        setText("正在加载…");
        setVisibility(VISIBLE);
    }

    public void showTheEnd() {
        setText("没有更多了");
        setVisibility(VISIBLE);
    }

    public void showError() {
        setText("加载失败，上滑重试");
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
