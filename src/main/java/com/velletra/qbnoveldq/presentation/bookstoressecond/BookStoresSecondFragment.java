/*
 * A lazily loaded list fragment for one tab of the book store, whose presenter builds the first
 * screen of mixed sections. Scrolling past a threshold hides the parent's top bar and scrolling
 * back near the top shows it, with isShow tracking the last state sent. Reaching the bottom
 * requests the next page for the first item of type 35 directly through HttpDataManager, appends
 * those books to it and advances page. EventBus events either redraw rows after the love type is
 * set or scroll to the top and reload; registration spans onCreate to onDestroy.
 */
package com.velletra.qbnoveldq.presentation.bookstoressecond;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.reading.common.entity.BookStoresSecondListBean;
import com.reading.common.entity.ResultBean;
import com.reading.common.entity.bean.PageBookshelfListBean;
import com.reading.common.entity.bean.ReadListBean;
import com.reading.common.https.HttpDataManager;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.base.BaseListContract;
import com.velletra.qbnoveldq.base.BaseListFragment;
import com.velletra.qbnoveldq.event.BookStoreTopEvent;
import com.velletra.qbnoveldq.event.SetLoveTypeEvent;
import com.velletra.qbnoveldq.presentation.bookstores.BookstoresFragment;
import com.velletra.qbnoveldq.rx.SimpleSubscriber;
import com.velletra.qbnoveldq.view.LoadErrorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookStoresSecondFragment extends BaseListFragment<BaseListContract.Presenter> {
    private static final String BUNDLE_P_NAME = "pName";
    private static final String BUNDLE_P_ID = "pId";
    /**
     * Despite the key text, this key stores the int tab position, not the ad list.
     */
    private static final String BUNDLE_POSITION = "unifiedADData";
    /**
     * Ad views arrive only through the one-argument constructor; an instance made by the
     * no-argument constructor keeps this empty list.
     */
    private List<NativeExpressADView> unifiedADData = new ArrayList<>();
    private BaseListContract.Presenter presenter;
    /**
     * Root view from the first onCreateView; later calls return it, so the same view and its
     * adapter are reused.
     */
    private View view;
    private BookstoresFragment bookstoresFragment;
    /**
     * Page 1 comes from the presenter's first load, so load-more starts at 2; onRefresh sets it
     * back to 2, and each reply on a non-empty list adds 1.
     */
    private int page = 2; // 页码
    private String definedId = null;
    private int resourceId;
    /**
     * True while the parent's top bar was last asked to show; it stops the same changeTop call
     * from being sent on every scroll event.
     */
    private boolean isShow = true;
    /**
     * 一页还在请求时不再请求（否则同一页会被请求并追加多次）
     */
    private boolean isLoadingMore = false;

    public BookStoresSecondFragment() {

    }

    public BookStoresSecondFragment(List<NativeExpressADView> unifiedADData) {
        this.unifiedADData = unifiedADData;
    }

    public static BookStoresSecondFragment newInstance(String pName, String pId, List<NativeExpressADView> unifiedADData, int position) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_P_NAME, pName);
        bundle.putString(BUNDLE_P_ID, pId);
        bundle.putInt(BUNDLE_POSITION, position);
        BookStoresSecondFragment bookStoresSecondFragment = new BookStoresSecondFragment(unifiedADData);
        bookStoresSecondFragment.setArguments(bundle);
        return bookStoresSecondFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // Only the first call builds a layout; afterwards the cached root is handed back.
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            return view;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // When the cached root comes back, the base setup and the error-view listener are skipped
        // so they are not applied twice; the parent reference is refreshed either way.
        if (this.view != view) {
            super.onViewCreated(view, savedInstanceState);
            loadErrorView.setErrorViewCreatedListener(new LoadErrorView.OnViewCreatedListener() {
                @Override
                public void onViewCreated(View errorView) {
                    final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) errorView.getLayoutParams();
                    int bottomNaviHeight = getResources().getDimensionPixelSize(R.dimen.bottom_navigation_height);

                    // The error view is shifted up by the bottom navigation height; a height of 50
                    // px gives a top margin of -50 px.
                    lp.topMargin = -bottomNaviHeight;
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
            // isFirstShow is a base-class field, set each time a new root is set up.
            isFirstShow = true;

        }

        bookstoresFragment = (BookstoresFragment) getParentFragment();
    }

    @Override
    public void onShow(boolean visible) {
        // A lazy first load runs the first time the tab becomes visible; later visits skip it
        // because the adapter is set by then.
        if (visible && recyclerView.getAdapter() == null) {
            loadData(false);
        }
    }

    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置滚动条样式
        recyclerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // A running sum of dy, set back to 0 at the top of the list, used as the vertical
            // scroll position.
            int rvScrollY = 0; // 设置ReycleView竖向滑动时Y值

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                rvScrollY += dy;
                // scrollToPosition(0) reports no dy, so the sum starts again at the top.
                if (!recyclerView.canScrollVertically(-1)) rvScrollY = 0;
                Log.d("mmRvScrollY", "onScrolled: " + rvScrollY);
                super.onScrolled(recyclerView, dx, dy);
                if (bookstoresFragment != null) {
                    // The two thresholds form a band. Scrolling down past 580 hides the top once,
                    // scrolling back to 300 changes nothing, and only at 10 or less does it show
                    // again.
                    if (rvScrollY > 580 && isShow) {
                        bookstoresFragment.changeTop(false);
                        isShow = false;
                    } else {
                        if (rvScrollY <= 10 && !isShow) {
                            bookstoresFragment.changeTop(true);
                            isShow = true;
                        }
                    }
                }
                // At the bottom this fires on every scroll event, so loadMoreBookData has to
                // ignore calls while a request is running.
                if (!recyclerView.canScrollVertically(1)) {
                    loadMoreView.showLoading();
                    loadMoreBookData();
                }
                Log.d("recyclerView_dy", "onScrolled: " + rvScrollY);

            }
        });
    }


    @Override
    public BaseListContract.Presenter createPresenter() {
        // The presenter is built once and cached, so repeated calls return the same instance with
        // the same ad list and position.
        if (this.presenter == null) {
            Bundle arguments = getArguments();
            String pId = arguments.getString(BUNDLE_P_ID);
            int position = arguments.getInt(BUNDLE_POSITION);
            // The parent fragment is cast to BookstoresFragment, so this fragment must be hosted
            // as a child of one.
            this.presenter = new BookStoresSecondPresenter(pId, unifiedADData, position, (BookstoresFragment) getParentFragment());
        }


        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setLoveTypeEvent(SetLoveTypeEvent event) {
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void loadMoreBookData() {
        if (isLoadingMore) {
            return;
        }
        // Cleared in onError or onCompleted, not in onNext, so the flag stays set until the
        // request stream ends.
        isLoadingMore = true;
        // The adapter is the one built from the presenter's first load. list refers to its data,
        // which the reply callback later changes in place.
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        List<BookStoresSecondListBean> list = adapter.getData();
        for (BookStoresSecondListBean bean : (List<BookStoresSecondListBean>) adapter.getData()) {
            // Item type 35 marks the section that receives extra pages, and its definedId and
            // resourceId select what to request. If no such item exists, the previous values are
            // used, which are null and 0 at first.
            if (bean.getItemType() == 35) {
                definedId = bean.getDefinedId();
                resourceId = bean.getResourceId();
                break;
            }
        }
        // The request runs on the IO scheduler and the reply is handled on the main thread, where
        // the adapter changes are made.
        HttpDataManager.getInstance().getBookShopList(definedId, resourceId, page, 15)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ResultBean<ReadListBean>>() {
                    @Override
                    public void onNext(ResultBean<ReadListBean> readListBeanResultBean) {
                        List<PageBookshelfListBean> datalist = readListBeanResultBean.getData().getDatalist();
                        List<BookStoresSecondListBean.RecommendBookInfoModel> models = new ArrayList<>();
                        // Each server entry becomes one recommend model, with the id and serialize
                        // status turned into text.
                        for (int i = 0; i < datalist.size(); i++) {
                            BookStoresSecondListBean.RecommendBookInfoModel model = new BookStoresSecondListBean.RecommendBookInfoModel();
                            model.authorName = datalist.get(i).getAuthor();
                            model.bookId = String.valueOf(datalist.get(i).getId());
                            model.bookImg = datalist.get(i).getIcon();
                            model.wordCount = datalist.get(i).getWordCount();
                            model.bookStatus = String.valueOf(datalist.get(i).getSerializeStatus());
                            model.bookName = datalist.get(i).getName();
                            model.bookIntro = datalist.get(i).getIntroduction();
                            model.categoryName = datalist.get(i).getCategoryName();
                            models.add(model);
                        }
                        // New books are appended only to the first type 35 section. The same list
                        // object is then passed to replaceData.
                        for (BookStoresSecondListBean bean : list) {
                            if (bean.getItemType() == 35) {
                                bean.recommendBookInfoVo.addAll(models);
                                break;
                            }
                        }
                        // page advances only when the adapter has rows, so a reply on an empty
                        // list asks for the same page next time. It advances even when no type 35
                        // item took the new books.
                        if (list.size() > 0) {
                            adapter.replaceData(list);
                            page++;
                            adapter.notifyLoadMoreToLoading();
                        }
                        // A short page is the last one. After a full page the indicator goes until
                        // the next scroll to the bottom.
                        if (datalist.size() < 15) {
                            loadMoreView.showTheEnd();
                        } else {
                            loadMoreView.hide();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isLoadingMore = false;
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        isLoadingMore = false;
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bookStoreTopEvent(BookStoreTopEvent event) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            // If the top bar was hidden it is shown at once, but isShow turns true only after 500
            // ms. During that span the scroll listener's hide branch cannot fire, and its show
            // branch may call changeTop(true) again.
            if (!isShow) {
                bookstoresFragment.changeTop(true);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isShow = true;
                    }
                }, 500);
            }
            // This calls the override below, which may skip the reload.
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // When the parent reports its tab bar as hidden, the pull is cancelled: the spinner stops
        // and the top bar returns, with the same 500 ms delay on isShow as in bookStoreTopEvent,
        // and no data is reloaded.
        if (!bookstoresFragment.getTapShow()) {
            contentView.setRefreshing(false);
            bookstoresFragment.changeTop(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isShow = true;
                }
            }, 500);
        } else {
            // A real refresh resets load-more paging before the base class reloads the first page.
            page = 2;
            super.onRefresh();
        }


    }
}
