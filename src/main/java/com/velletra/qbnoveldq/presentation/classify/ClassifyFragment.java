/*
 * Shows the classify screen as a ViewPager of child fragments under two header tabs, filled by
 * ClassifyPresenter through setTabContent. Loading starts once the presenter is bound and onShow
 * has been called, in either order. Every later onShow(true) loads again. The first setTabContent
 * builds the adapter and picks the start page from GenderUtil. Later calls refresh that adapter.
 * Page changes, header clicks and SetLoveTypeEvent all move the ViewPager, and its page listener
 * keeps the header look and the usage counts in step.
 */
package com.velletra.qbnoveldq.presentation.classify;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.reading.common.util.GenderUtil;
import com.velletra.qbnoveldq.AppRouter;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.adapter.BaseFragmentAdapter;
import com.velletra.qbnoveldq.event.SetLoveTypeEvent;
import com.velletra.qbnoveldq.mvp.MvpLoaderFragment;
import com.velletra.qbnoveldq.util.CountEventHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassifyFragment extends MvpLoaderFragment<ClassifyContract.Presenter>
        implements ClassifyContract.View, View.OnClickListener {

    private ViewPager viewPager;
    FrameLayout slMan;
    FrameLayout slWoman;
    TextView tvMan;
    TextView tvWoman;
    ImageView ivMan;
    ImageView ivWoman;
    /**
     * Set by any onShow call, whether show is true or false. onBindPresenter reads it so that a
     * presenter bound late can still start loading at once.
     */
    private boolean isShow = false;
    /**
     * Set only in onBindPresenter. onShow does not touch the presenter until it is true.
     */
    private boolean isBindPresenter = false;

    public static ClassifyFragment newInstance() {
        return new ClassifyFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroy, so events are received only while this
        // fragment exists. A view made again for the same fragment finds it still registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        viewPager = view.findViewById(R.id.vp_explore);
        tvMan = view.findViewById(R.id.tv_man);
        tvWoman = view.findViewById(R.id.tv_woman);
        ivMan = view.findViewById(R.id.iv_man);
        ivWoman = view.findViewById(R.id.iv_woman);
        view.findViewById(R.id.sl_search).setOnClickListener(this);
        view.findViewById(R.id.sl_woman).setOnClickListener(this);
        view.findViewById(R.id.sl_man).setOnClickListener(this);
        // Marks the man header as selected before any adapter exists, matching page 0. If
        // setAdapter later opens page 1, onPageSelected moves the header.
        checkTab(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classify;
    }

    @Override
    public void onShow(boolean show) {
        super.onShow(show);
        isShow = true;
        // Each visible onShow after binding starts the presenter and loads again. The presenter
        // hands back its cached page fragments, so repeat loads take the refresh branch of
        // setTabContent.
        if (show && isBindPresenter) {
            getPresenter().start();
            getPresenter().loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CountEventHelper.onPageStart("classification_visitDuration");
    }

    @Override
    public void onPause() {
        super.onPause();
        CountEventHelper.onPageEnd("classification_visitDuration");
    }

    /**
     * Runs only for the first adapter, so the page listener below is added once.
     */
    private void setAdapter(final PagerAdapter adapter) {
        // A limit of count - 1 keeps every page alive; with two pages the limit is 1.
        viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
        viewPager.setAdapter(adapter);

        // Counts the title of the page shown right after setAdapter, which is page 0, before the
        // listener exists.
        CountEventHelper.countExploreTab(getContext(), adapter.getPageTitle(viewPager.getCurrentItem()).toString());
        // The listener is added before the gender check below, so a jump to page 1 there also runs
        // onPageSelected and updates the header and counts.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                CountEventHelper.countExploreTab(getContext(), adapter.getPageTitle(position).toString());
                // Position 0 is the man tab; any other position is treated as the woman tab.
                if (position == 0) {
                    checkTab(true);
                    CountEventHelper.onEvent(getActivity(),"classification_click", "分类男生点击数");
                } else {
                    checkTab(false);
                    CountEventHelper.onEvent(getActivity(),"classification_click", "分类女生点击数");
                }
            }
        });

        // Gender "0" opens page 1 and "1" opens page 0. Any other value, including null, stays on
        // page 0.
        if ("0".equals(GenderUtil.getGender())) {
            viewPager.setCurrentItem(1);
        } else if ("1".equals(GenderUtil.getGender())) {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public String getSelectedTab() {
        return null;
    }

    @Override
    public void setSelectedTab(String tabTitle) {
        // Jumps without animation to the first page whose title equals tabTitle. If no title
        // matches, the current page stays.
        BaseFragmentAdapter adapter = (BaseFragmentAdapter) viewPager.getAdapter();

        String[] titles = adapter.getPageTitles();
        for (int index = 0; index < titles.length; index++) {
            if (titles[index].equals(tabTitle)) {
                viewPager.setCurrentItem(index, false);
                break;
            }
        }
    }

    @Override
    public void setTabContent(Fragment[] fragmentPages, String[] tabTitles) {
        // The first call goes through setAdapter for the listener and the start page. Later calls
        // swap the arrays in the same adapter and notify it, so the listener is never added twice.
        if (viewPager.getAdapter() == null) {
            final BaseFragmentAdapter adapter = new BaseFragmentAdapter(getChildFragmentManager());
            adapter.setFragmentPages(fragmentPages);
            adapter.setPageTitles(tabTitles);

            setAdapter(adapter);
        } else {
            BaseFragmentAdapter adapter = (BaseFragmentAdapter) viewPager.getAdapter();
            adapter.setFragmentPages(fragmentPages);
            adapter.setPageTitles(tabTitles);
            // Recomputed because the new arrays may hold a different number of pages.
            viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The loading, content and error states are left empty, so they change nothing on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void onBindPresenter(ClassifyContract.Presenter presenter) {
        // Whichever of onShow and onBindPresenter comes last triggers the first load.
        isBindPresenter = true;
        if (isShow) {
            presenter.start();
            presenter.loadData();
        }
    }

    @Override
    public ClassifyContract.Presenter createPresenter() {
        return new ClassifyPresenter();
    }


    @Override
    public void onClick(View v) {
        // The sl_woman and sl_man clicks only change the page. The page listener then updates the
        // header and logs the counts.
        switch (v.getId()) {
            case R.id.sl_search:
                AppRouter.showSearchActivity(getContext());
                break;
            case R.id.sl_woman:
                viewPager.setCurrentItem(1);
                break;
            case R.id.sl_man:
                viewPager.setCurrentItem(0);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Swaps the text colours and indicator visibility between the two headers. It needs the views
     * found in onViewCreated and an attached activity for getColor.
     */
    private void checkTab(boolean isCheckMan) {
        if (isCheckMan) {
            tvMan.setTextColor(ActivityCompat.getColor(getActivity(), R.color.tab_black));
            ivMan.setVisibility(View.VISIBLE);
            tvWoman.setTextColor(ActivityCompat.getColor(getActivity(), R.color.tab_unselect_color));
            ivWoman.setVisibility(View.GONE);
        } else {
            tvWoman.setTextColor(ActivityCompat.getColor(getActivity(), R.color.tab_black));
            ivWoman.setVisibility(View.VISIBLE);
            tvMan.setTextColor(ActivityCompat.getColor(getActivity(), R.color.tab_unselect_color));
            ivMan.setVisibility(View.GONE);
        }
    }

    /**
     * Delivered on the main thread because it moves the ViewPager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setLoveTypeEvent(SetLoveTypeEvent event) {
        // Does nothing until onViewCreated has found the ViewPager. Gender "0" selects page 1, and
        // any other value selects page 0.
        if(viewPager != null){
            if ("0".equals(event.getGender())) {
                viewPager.setCurrentItem(1);
            } else {
                viewPager.setCurrentItem(0);
            }
        }
    }
}
