/*
 * Base fragment that inflates the subclass layout without attaching it to the container, binds
 * ButterKnife fields to it, then runs initViews before initData so data setup can use bound views.
 * The binding is released and cleared in onDestroyView, so bound fields do not point at a layout
 * the fragment no longer shows.
 */
package com.velletra.qbnoveldq;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 布局由 getLayoutId() 给出，绑定后依次调用 initViews() 和 initData()
 */
public abstract class ButterFragment extends Fragment {

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
