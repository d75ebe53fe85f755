/*
 * Shows the bookstore screen: a ViewPager of tab fragments under an XTabLayout, a search bar with
 * a rotating hot-search hint, and a header whose background follows the selected tab. The
 * presenter is created with the ad list. Once both onShow and onBindPresenter have run, loadData
 * pushes fragments and titles back through setTabContent. changeTopColor and changeTop are public
 * entry points: the first recolors the header, and the second collapses or expands the search bar
 * by animating its height and the header color together. Gender events from EventBus move the
 * pager to the matching tab, and registration lasts from onViewCreated to onDestroy.
 */
package com.velletra.qbnoveldq.presentation.bookstores;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidkun.xtablayout.XTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.reading.common.https.HotSearchBean;
import com.reading.common.https.HttpDataManager;
import com.reading.common.util.GenderUtil;
import com.reading.common.view.autoscolltextview.AutoVerticalScrollTextView;
import com.reading.common.view.autoscolltextview.AutoVerticalScrollTextViewUtil;
import com.velletra.qbnoveldq.AppRouter;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.adapter.BaseFragmentAdapter;
import com.velletra.qbnoveldq.event.SetLoveTypeEvent;
import com.velletra.qbnoveldq.mvp.MvpLoaderFragment;
import com.velletra.qbnoveldq.rx.SimpleSubscriber;
import com.velletra.qbnoveldq.util.CountEventHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookstoresFragment extends MvpLoaderFragment<BookstoresContract.Presenter>
        implements BookstoresContract.View, View.OnClickListener {

    private ViewPager viewPager;
    private XTabLayout tab;
    /**
     * Ad views handed in at construction and passed on to the presenter; the no-argument
     * constructor leaves this an empty list.
     */
    private List<NativeExpressADView> unifiedADData = new ArrayList<>();

    private RelativeLayout viewSearch;
    private android.view.View topTransView;
    private ImageView ivBigSearch;
    private android.view.View topBg;
    private android.view.View topBottom;
    private AutoVerticalScrollTextViewUtil scrollTextViewUtil;
    private AutoVerticalScrollTextView autoTextView;
    private ValueAnimator topAnimator;
    private ValueAnimator bcAnimator;
    /**
     * Full search bar height, read from its layout params in onViewCreated; changeTop animates
     * between 0 and this value.
     */
    private int topSearchHeight;
    /**
     * Set by onShow; onBindPresenter checks it to decide whether to load at once.
     */
    private boolean isShow = false;
    /**
     * Set once the presenter is bound; onShow checks it, so loading waits for both events.
     */
    private boolean isBindPresenter = false;
    /**
     * Last direction requested from changeTop, true for an expanded search bar; it is set before
     * the animation ends.
     */
    private boolean isTapShow = true;

    public BookstoresFragment() {
    }

    /**
     * Only newInstance uses this constructor; a fragment the system recreates goes through the
     * no-argument constructor and so starts with an empty ad list.
     */
    public BookstoresFragment(List<NativeExpressADView> unifiedADData) {
        this.unifiedADData = unifiedADData;
    }

    public static BookstoresFragment newInstance(List<NativeExpressADView> unifiedADData) {
        return new BookstoresFragment(unifiedADData);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bookstores;
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A view made again for the same fragment finds it still registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        viewPager = view.findViewById(R.id.vp_explore);
        tab = view.findViewById(R.id.tab_explore);
        viewSearch = view.findViewById(R.id.view_search);
        topBg = view.findViewById(R.id.iv_topbg);
        viewSearch.setOnClickListener(this);
        ivBigSearch = view.findViewById(R.id.iv_big_search);
        ivBigSearch.setOnClickListener(this);
        autoTextView = view.findViewById(R.id.avs_tv);
        autoTextView.setTextColor(Color.WHITE);

        // Captured before any collapse, so it is the bar's layout height and the target when
        // changeTop expands the bar again.
        topSearchHeight = viewSearch.getLayoutParams().height;
        topTransView = view.findViewById(R.id.top_trans_view);
        topBottom = view.findViewById(R.id.top_bottom);
        // Hot-search hints load independently of the presenter, once per created view.
        getRecommendData();
    }

    @Override
    public void onShow(boolean isShow) {
        super.onShow(isShow);
        // The flag is set on every call, whatever the argument; loading below still needs a true
        // argument and a bound presenter, and onBindPresenter covers the case where binding comes
        // later.
        this.isShow = true;
        // Each visible call after binding restarts the presenter and reloads; the presenter then
        // reuses its tab fragments, so setTabContent takes its update branch.
        if (isShow && isBindPresenter) {
            getPresenter().start();
            getPresenter().loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in onViewCreated, so events stop only when the
        // fragment itself is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancelling stops update callbacks that would otherwise keep writing to the search bar
        // and header views.
        if (topAnimator != null) {
            topAnimator.cancel();
            topAnimator = null;
        }
        if (bcAnimator != null) {
            bcAnimator.cancel();
            bcAnimator = null;
        }

    }

    /**
     * Installs the first adapter and wires the pager once. A limit of count - 1 keeps every page
     * alive; for example, 4 tabs give 3 off-screen pages, so switching tabs never rebuilds a tab
     * fragment.
     */
    private void setAdapter(final PagerAdapter adapter) {
        viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
        viewPager.setAdapter(adapter);
        // The listener added below only counts later changes, so the starting tab is counted here.
        CountEventHelper.countExploreTab(getContext(), adapter.getPageTitle(viewPager.getCurrentItem()).toString());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                CountEventHelper.countExploreTab(getContext(), adapter.getPageTitle(position).toString());
                // Positions follow the presenter's tab order: 0 热门, 1 男生, 2 女生, 3 出版. The two
                // gender tabs get their own header image and show topBottom, while the others use
                // the default header.
                switch (position) {
                    case 0:
                        topBg.setBackgroundResource(R.mipmap.bg_book_store_head);
                        topBottom.setVisibility(android.view.View.GONE);
                        CountEventHelper.onEvent(getActivity(), "bookstores_choice_click", "书城推荐tab点击数");
                        break;
                    case 1:
                        topBg.setBackgroundResource(R.drawable.bg_man_top1);
                        topBottom.setVisibility(android.view.View.VISIBLE);
                        CountEventHelper.onEvent(getActivity(), "bookstores_male_click", "书城男生tab点击数");
                        break;
                    case 2:
                        topBg.setBackgroundResource(R.drawable.bg_woman_top1);
                        topBottom.setVisibility(android.view.View.VISIBLE);
                        CountEventHelper.onEvent(getActivity(), "bookstores_female_click", "书城女生tab点击数");
                        break;
                    case 3:
                        topBg.setBackgroundResource(R.mipmap.bg_book_store_head);
                        topBottom.setVisibility(android.view.View.GONE);
                        CountEventHelper.onEvent(getActivity(), "bookstores_publish_click", "书城出版tab点击数");
                        break;
                    default:
                        topBg.setBackgroundResource(R.mipmap.bg_book_store_head);
                        topBottom.setVisibility(android.view.View.GONE);
                        break;
                }
            }
        });
        // Runs after the adapter is set, so the tab strip is built from the adapter's titles.
        tab.setupWithViewPager(viewPager);

        // Starting tab from the stored gender: "0" opens tab 2 (女生), "1" opens tab 1 (男生), and
        // anything else, including null, stays on tab 0.
        if ("0".equals(GenderUtil.getGender())) {
            viewPager.setCurrentItem(2);
        } else if ("1".equals(GenderUtil.getGender())) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void setTabContent(Fragment[] frgArr, String[] tabTitleArr) {
        // Only the first call builds an adapter and goes through setAdapter. Later calls refill
        // the same adapter, so the page listener is not added twice and the gender-based starting
        // tab is not applied again.
        if (viewPager.getAdapter() == null) {
            BaseFragmentAdapter adapter = new BaseFragmentAdapter(getChildFragmentManager());
            adapter.setFragmentPages(frgArr);
            adapter.setPageTitles(tabTitleArr);
            setAdapter(adapter);
        } else {
            BaseFragmentAdapter adapter = (BaseFragmentAdapter) viewPager.getAdapter();
            adapter.setFragmentPages(frgArr);
            adapter.setPageTitles(tabTitleArr);

            // Kept in step with the new page count before the pager is notified.
            viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setSelectedTab(String tabTitle) {
        // Reads the adapter installed by setTabContent, so this must be called after it. Titles
        // are compared with equals and the first match wins; a title with no match leaves the page
        // as it is, and the jump is not animated.
        BaseFragmentAdapter adapter = (BaseFragmentAdapter) viewPager.getAdapter();
        String[] titleArr = adapter.getPageTitles();
        for (int i = 0; i < titleArr.length; i++) {
            if (titleArr[i].equals(tabTitle)) {
                viewPager.setCurrentItem(i, false);
                break;
            }
        }
    }

    @Override
    public String getSelectedTab() {
        // Always returns null; this view reports no selected tab title.
        return null;
    }

    @Override
    public void showContent() {
    }

    @Override
    public void onBindPresenter(BookstoresContract.Presenter presenter) {
        // Whichever of onShow and onBindPresenter comes second triggers start and loadData; here
        // that happens if onShow has been called at all.
        isBindPresenter = true;
        if (isShow) {
            presenter.start();
            presenter.loadData();
        }
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public BookstoresContract.Presenter createPresenter() {
        // The ad list goes to the presenter, which hands it to each tab fragment it creates.
        return new BookstoresPresenter(unifiedADData);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end use the same key, so each resume-to-pause span is timed as one visit.
        CountEventHelper.onPageStart("bookCity_visitDuration");
    }

    @Override
    public void onPause() {
        super.onPause();
        CountEventHelper.onPageEnd("bookCity_visitDuration");
    }

    @Override
    public void onClick(android.view.View v) {
        // The search bar, and the big search icon that changeTop shows when the bar is collapsed,
        // both open the search screen.
        switch (v.getId()) {
            case R.id.view_search:
            case R.id.iv_big_search:
                AppRouter.showSearchActivity(getContext());
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (autoTextView != null) {
            if (scrollTextViewUtil != null) {
                // Stop the scrolling hint text. scrollTextViewUtil stays null if the hot-search
                // response never arrived.
                scrollTextViewUtil.stop();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setLoveTypeEvent(SetLoveTypeEvent event) {
        if (viewPager != null) {
            // Unlike the startup choice in setAdapter, any gender other than "0" goes to tab 1,
            // never tab 0.
            if ("0".equals(event.getGender())) {
                viewPager.setCurrentItem(2);
            } else {
                viewPager.setCurrentItem(1);
            }
        }
    }


    /**
     * 改变头部背景颜色
     *
     * @param bgRes
     */
    public void changeTopColor(int bgRes, int position) {
        // Does nothing before onViewCreated has found the header views.
        if (topBg == null) {
            return;
        }
        // Only the page currently shown may change the header, so a request naming another
        // position, for example 1 while tab 2 is showing, is ignored. topBottom is always made
        // visible here, unlike for the default pages in the page listener.
        if (position == viewPager.getCurrentItem()) {
            topBg.setBackgroundResource(bgRes);
            topBottom.setVisibility(android.view.View.VISIBLE);
        }
    }

    /**
     * 设置搜索栏正常显示和隐藏
     */
    public void changeTop(boolean isTapShow) {
        // Cancel first so a half-finished opposite animation stops writing the height before the
        // new one starts.
        if (topAnimator != null) {
            topAnimator.cancel();
        }
        if (isTapShow) {
            // Expanding runs from 0 to topSearchHeight and collapsing runs the reverse; for
            // example, with a 120 px bar, hiding counts 120 down to 0 over 300 ms.
            topAnimator = ValueAnimator.ofInt(0, topSearchHeight);
        } else {
            topAnimator = ValueAnimator.ofInt(topSearchHeight, 0);
        }
        // Stored at once, so getTapShow reports the requested state even while the animation is
        // still running.
        this.isTapShow = isTapShow;
        topAnimator.setDuration(300);
        topAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the height and requests layout. The anonymous listener reads
                // the isTapShow parameter, not the field, so it keeps the direction it was created
                // for.
                int value = (int) animation.getAnimatedValue();
                viewSearch.getLayoutParams().height = value;
                viewSearch.requestLayout();
                if (isTapShow) {
                    // Only the final frame switches the styling: fully expanded hides the big
                    // icon, makes the tab text and indicator white and uses light status bar
                    // icons.
                    if (value == topSearchHeight) {
                        ivBigSearch.setVisibility(android.view.View.GONE);
                        tab.setSelectedTabIndicatorColor(ActivityCompat.getColor(getContext(), R.color.white));
                        tab.setTabTextColors(ActivityCompat.getColor(getContext(), R.color.white), ActivityCompat.getColor(getContext(), R.color.white));
                        ImmersionBar.with(getActivity()).statusBarDarkFont(false).init();
                    }
                } else {
                    // Fully collapsed shows the big search icon and switches the tab colors and
                    // status bar icons to dark, matching the header turning white.
                    if (value == 0) {
                        ivBigSearch.setVisibility(android.view.View.VISIBLE);
                        tab.setSelectedTabIndicatorColor(ActivityCompat.getColor(getContext(), R.color.tab_black));
                        tab.setTabTextColors(ActivityCompat.getColor(getContext(), R.color.tab_black), ActivityCompat.getColor(getContext(), R.color.tab_black));
                        ImmersionBar.with(getActivity()).statusBarDarkFont(true).init();
                    }
                }
            }
        });

        // 头部背景颜色渐变动画
        if (bcAnimator != null) {
            bcAnimator.cancel();
        }
        // The header overlay fades opposite to the bar: white to transparent when expanding,
        // transparent to white when collapsing.
        if (isTapShow) {
            bcAnimator = ObjectAnimator.ofInt(topTransView, "backgroundColor",
                    Color.WHITE, Color.TRANSPARENT);
        } else {
            bcAnimator = ObjectAnimator.ofInt(topTransView, "backgroundColor",
                    Color.TRANSPARENT, Color.WHITE);
        }
        bcAnimator.setDuration(300);
        // ArgbEvaluator blends each color channel separately; plain int interpolation of packed
        // colors would pass through unrelated colors.
        bcAnimator.setEvaluator(new ArgbEvaluator());
        Log.d("bcAnimator", "changeTop: 111111111111111111111");

        // Both animators run 300 ms and start together, so height and color change in step.
        topAnimator.start();
        bcAnimator.start();
    }

    public boolean getTapShow() {
        return isTapShow;
    }

    public int getNowPage() {
        // Returns 0 before the view exists, the same as the first tab.
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        }
        return 0;
    }

    /**
     * 获取搜索推荐词
     */
    private void getRecommendData() {
        // Fetched on an io thread and delivered on the main thread, because onNext builds and
        // starts views.
        HttpDataManager.getInstance().hotSearch()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HotSearchBean>() {
                    @Override
                    public void onNext(HotSearchBean hotSearchBean) {
                        // Returns on a missing body or an empty getVestPagePositionList;
                        // scrollTextViewUtil then stays null, which is what onDestroyView checks
                        // before stopping it.
                        if (hotSearchBean == null || hotSearchBean.getData() == null || hotSearchBean.getData()
                                .getVestPagePositionList().size() == 0) {
                            return;
                        }
                        List<HotSearchBean.HotSearchDataBean> hotdatabeanList = hotSearchBean.getHotData();
                        // Each hot-search entry becomes one line of the rotating hint, in response
                        // order.
                        ArrayList<CharSequence> titles = new ArrayList<>();
                        for (int i = 0; i < hotdatabeanList.size(); i++) {
                            titles.add(hotdatabeanList.get(i).getHotSearch());

                            Log.d("scrollTextViewUtil", "getBookName: " + hotdatabeanList.get(i).getHotSearch());
                        }

                        scrollTextViewUtil = new AutoVerticalScrollTextViewUtil(autoTextView, titles);
                        // 15 * 1000 gives 15000 for setDuration, and start begins rotating the
                        // titles in autoTextView.
                        scrollTextViewUtil.setDuration(15 * 1000).start();
                        scrollTextViewUtil.setOnMyClickListener(new AutoVerticalScrollTextViewUtil.OnMyClickListener() {
                            @Override
                            public void onMyClickListener(int position, CharSequence title) {
                                // Tapping a hint opens search with that hint's text passed along.
                                AppRouter.showSearchActivity(getActivity(), title.toString());
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }
}
