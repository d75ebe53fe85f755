/*
 * FrameLayout that switches among its content children, a loading view and an error view, both
 * inflated only on first use. Each public method ends in show, which walks every child: given a
 * state view it shows only that one, and given null it shows every child except the two state
 * views.
 */
package com.velletra.qbnoveldq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.velletra.qbnoveldq.R;

/**
 * 内容外层：显示内容、加载中或加载失败（失败页含 reload_view，由使用者设置点击）
 */
public class LoadErrorView extends FrameLayout {

    public interface OnViewCreatedListener {
        void onViewCreated(View errorView);
    }

    private View loadingView;
    private View errorView;
    private OnViewCreatedListener errorViewCreatedListener;

    public LoadErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setErrorViewCreatedListener(OnViewCreatedListener listener) {
        this.errorViewCreatedListener = listener;
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = LayoutInflater.from(getContext()).inflate(R.layout.view_loading, this, false);
            // Added once as the last child, so it draws over the content.
            addView(loadingView);
        }
        show(loadingView);
    }

    public void showContent() {
        show(null);
    }

    public void showError() {
        if (errorView == null) {
            errorView = LayoutInflater.from(getContext()).inflate(R.layout.view_load_error, this, false);
            addView(errorView);
            // Runs only once, right after the first inflation, so the listener must be set before
            // the first showError to wire the reload view.
            if (errorViewCreatedListener != null) {
                errorViewCreatedListener.onViewCreated(errorView);
            }
        }
        show(errorView);
    }

    private void show(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isState = child == loadingView || child == errorView;
            // After showError, for example, showContent hides the error view and makes every
            // content child visible again.
            child.setVisibility(state == null ? (isState ? GONE : VISIBLE) : (child == state ? VISIBLE : GONE));
        }
    }
}
