/*
 * Base fragment that inflates getLayoutId(), creates its presenter in onActivityCreated and
 * forwards visibility changes to onShow. The presenter is kept across view recreation and attached
 * again each time the view is rebuilt. getPresenter returns null before the first
 * onActivityCreated.
 */
package com.velletra.qbnoveldq.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 带 presenter 的 Fragment。view 建好后创建并绑定 presenter（onBindPresenter），
 * 可见性变化通过 onShow 通知（ViewPager 的 setUserVisibleHint 和 show/hide 的 onHiddenChanged）。
 */
public abstract class MvpLoaderFragment<P extends MvpPresenter> extends Fragment {

    private P presenter;
    /**
     * 为 true 时，view 建好后第一次可见会再收到一次 onShow(true)
     */
    protected boolean isFirstShow = true;

    public abstract int getLayoutId();

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    public void onBindPresenter(P presenter) {
    }

    public void onShow(boolean isShow) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (presenter == null) {
            // Created only once. When the view is rebuilt, the same presenter is attached again
            // and onBindPresenter runs again.
            presenter = createPresenter();
        }
        presenter.attachView(this);
        onBindPresenter(presenter);
        // Covers a page that is already visible when its view is built, because setUserVisibleHint
        // may have fired earlier, while there was no view.
        if (isFirstShow && getUserVisibleHint() && !isHidden()) {
            isFirstShow = false;
            onShow(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view and presenter exist the hint is only stored, and the first show comes
        // from onActivityCreated instead. Clearing isFirstShow stops onActivityCreated from
        // sending a second show.
        if (getView() != null && presenter != null) {
            isFirstShow = false;
            onShow(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Unlike setUserVisibleHint, this does not clear isFirstShow.
        if (getView() != null && presenter != null) {
            onShow(!hidden);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed in onDestroy rather than onDestroyView, because it outlives
        // view recreation.
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
