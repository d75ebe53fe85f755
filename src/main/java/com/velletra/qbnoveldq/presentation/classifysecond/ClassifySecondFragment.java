/*
 * Shows the second-level categories of one parent as a two-column grid. newInstance stores the
 * name and parent id in the arguments, and createPresenter reads the id once to build a
 * ClassifySecondPresenter. The fragment keeps its first root view, so a later onCreateView returns
 * that view instead of inflating again. onViewCreated runs the base setup and error-view changes
 * only for a view it has not seen. Data loads when the page is shown while the list has no
 * adapter.
 */
package com.velletra.qbnoveldq.presentation.classifysecond;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.base.BaseListContract;
import com.velletra.qbnoveldq.base.BaseListFragment;
import com.velletra.qbnoveldq.view.GridSpacingItemDecoration;
import com.velletra.qbnoveldq.view.LoadErrorView;

public class ClassifySecondFragment extends BaseListFragment<BaseListContract.Presenter> {
    private static final String BUNDLE_P_NAME ="pName";
    private static final String BUNDLE_P_ID ="pId";
    /**
     * Cached so repeated createPresenter calls return the same presenter.
     */
    private BaseListContract.Presenter presenter;
    /**
     * Root view from the first creation; onCreateView returns it and onViewCreated compares
     * against it to spot a repeat call.
     */
    private View view;

    public static ClassifySecondFragment newInstance(String name,String pId) {
        Bundle bundle=new Bundle();
        bundle.putString(BUNDLE_P_NAME,name);
        bundle.putString(BUNDLE_P_ID,pId);
        ClassifySecondFragment fragment = new ClassifySecondFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // When onCreateView returned the cached root, this.view equals view, so the base setup and
        // listener wiring are skipped rather than applied twice to the same view.
        if (this.view != view) {
            super.onViewCreated(view, savedInstanceState);

            loadErrorView.setErrorViewCreatedListener(new LoadErrorView.OnViewCreatedListener() {
                @Override
                public void onViewCreated(View errorView) {
                    ((FrameLayout.LayoutParams) errorView.getLayoutParams()).topMargin = -getResources()
                            .getDimensionPixelSize(R.dimen.bottom_navigation_height);
                    errorView.requestLayout();
                    errorView.findViewById(R.id.reload_view).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onRetry(v);
                        }
                    });
                }
            });

            this.view = view;
            isFirstShow = true;
        }
    }

    @Override
    public void onShow(boolean isShow) {
        // Loading runs only when the page becomes visible and no adapter is set yet, so showing it
        // again after an adapter has been set does nothing.
        if (isShow && recyclerView.getAdapter() == null) {
            loadData(false);
        }
    }

    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);

            // Two grid columns, with a spacing decoration built for the same span count of 2 and a
            // spacing value of 24.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(2,24,true));
        recyclerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    }



    @Override
    public BaseListContract.Presenter createPresenter() {
        if (presenter==null){
            // The arguments come from newInstance; a fragment created another way has no
            // arguments, and this line throws.
            String pId = getArguments().getString(BUNDLE_P_ID);

            presenter = new ClassifySecondPresenter(pId);
        }
        return presenter;
    }


}
