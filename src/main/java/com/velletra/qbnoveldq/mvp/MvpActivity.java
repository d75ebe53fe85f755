/*
 * Base activity that owns a presenter, created the first time getPresenter() is called. After
 * onCreate it sets up the immersion bar, through an overridable hook, and edge swipe-to-finish
 * unless a subclass turns that off. onDestroy destroys the presenter only if one was ever created.
 */
package com.velletra.qbnoveldq.mvp;

import android.os.Bundle;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.velletra.qbnoveldq.base.BaseActivity;

/**
 * 持有 Presenter 的 Activity：Presenter 在第一次 getPresenter() 时创建并绑定
 * （子类在 onCreate 里先取得 intent 数据，createPresenter 才用得到）
 */
public abstract class MvpActivity<P extends MvpPresenter> extends BaseActivity {

    private P presenter;

    public abstract P createPresenter();

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
            // The activity itself is passed as the view, so subclasses must implement the
            // presenter's view type; the unchecked cast does not verify this.
            presenter.attachView(this);
        }
        return presenter;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initImmersionBar(ImmersionBar.with(this));
        // Override isEnableSlideFinish to return false so the page does not close on an edge
        // swipe.
        if (isEnableSlideFinish()) {
            Slidr.attach(this, new SlidrConfig.Builder().edge(true).build());
        }
    }

    protected void initImmersionBar(ImmersionBar mImmersionBar) {
        mImmersionBar.init();
    }

    // 是否右滑关闭页面
    protected boolean isEnableSlideFinish() {
        return true;
    }

    protected void bindOnClickLister(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Skipped when getPresenter was never called, so no presenter is built just to be
        // destroyed.
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }
}
