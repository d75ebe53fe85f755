/*
 * Base activity that, after the subclass's onCreate, optionally initialises the immersion bar and
 * then passes the lazily built presenter to onBindPresenter. onDestroy destroys the presenter only
 * if it exists.
 */
package com.velletra.qbnoveldq.mvp;

import android.os.Bundle;

import com.gyf.barlibrary.ImmersionBar;
import com.velletra.qbnoveldq.base.BaseActivity;

/**
 * 持有 Presenter 的 Activity：子类 onCreate 完成后创建并绑定 Presenter，再回调 onBindPresenter
 */
public abstract class MvpLoaderActivity<P extends MvpPresenter> extends BaseActivity {

    /**
     * 子类自己设置沉浸式状态栏时置为 false
     */
    protected boolean initImmersionBar = true;

    private P presenter;

    public abstract P createPresenter();

    public void onBindPresenter(P presenter) {
    }

    /**
     * Calling this before onPostCreate builds the presenter early, and the same instance is then
     * the one bound in onPostCreate.
     */
    public P getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (initImmersionBar) {
            ImmersionBar.with(this).init();
        }
        // By this point the subclass's onCreate has finished, so createPresenter can use state set
        // there.
        onBindPresenter(getPresenter());
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }
}
