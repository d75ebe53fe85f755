/*
 * Shows a bookshelf list in a RecyclerView with pull-to-refresh. With no network connection it
 * fills the list from books stored in the local database; otherwise it fetches the shelf from the
 * server. Every load goes through loadData, which runs from initData, from each swipe refresh and
 * from several EventBus events delivered on the main thread. Each load path fills listBeans,
 * toggles the empty-state layout and hands the list to the shared CaseAdapter. Row taps find the
 * tapped book in the adapter's list and open the reader. onDestroy releases the Rx subscriptions
 * and the EventBus registration.
 */
package com.velletra.qbnoveldq.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;
import com.reading.common.bean.BookShelfBean;
import com.reading.common.bean.IMEIBean;
import com.reading.common.entity.Book;
import com.reading.common.https.HttpDataManager;
import com.reading.common.util.PhoneUtil;
import com.reading.common.util.SystemUtil;
import com.reading.common.util.WifiUtils;
import com.velletra.qbnoveldq.App;
import com.velletra.qbnoveldq.AppRouter;
import com.velletra.qbnoveldq.ButterFragment;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.adapter.CaseAdapter;
import com.velletra.qbnoveldq.db.BookTb;
import com.velletra.qbnoveldq.db.DBManger;
import com.velletra.qbnoveldq.event.CaseTopEvent;
import com.velletra.qbnoveldq.event.EventManagerBook;
import com.velletra.qbnoveldq.event.HaveReadBean;
import com.velletra.qbnoveldq.event.UpdateBook;
import com.velletra.qbnoveldq.interfaces.OnSwitchFragmentListener;
import com.velletra.qbnoveldq.presentation.bookshelf.BookshelfManagerActivity;
import com.velletra.qbnoveldq.presentation.bookshelf.ReadingRecordsActivity;
import com.velletra.qbnoveldq.rx.SimpleSubscriber;
import com.velletra.qbnoveldq.util.ConstantsAttr;
import com.velletra.qbnoveldq.util.CountEventHelper;
import com.velletra.qbnoveldq.view.WrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CaseNewFragment extends ButterFragment implements CaseAdapter.OnCaseItemClick, CaseAdapter.OnCaseLongClick, View.OnClickListener
        , FragmentBackHandler, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Captured in onCreate and used as the context for starting activities and building the layout
     * manager.
     */
    private Activity activity;
    private int bookcaseSort;

    /**
     * Rows shown by the adapter. The local path clears and refills this same instance, while the
     * network path replaces the reference with the server's list.
     */
    private List<BookShelfBean.BookShelfInfo> listBeans = new ArrayList<>();
    private CaseAdapter adapter;
    private Observable<List<BookTb>> listObservable;
    /**
     * Kept so onDestroy can cancel a database or network load that is still pending.
     */
    private Subscription localSubscribe, recommendSubscribe;
    /**
     * Set only when the host activity implements the interface, and stays null otherwise.
     */
    private OnSwitchFragmentListener onSwitchFragmentListener;
    /**
     * These view fields are package-private so CaseNewFragment_ViewBinding can assign them on bind
     * and null them on unbind.
     */
    RecyclerView recyclerView;

    FrameLayout flEdit;

    FrameLayout slSearch;

    FrameLayout flReadRecords;

    SwipeRefreshLayout swipeRefresh;
    LinearLayout llNoData;

    public CaseNewFragment() {

    }

    public static CaseNewFragment newInstance() {
        return new CaseNewFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnSwitchFragmentListener) {
            onSwitchFragmentListener = (OnSwitchFragmentListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_case;
    }

    /**
     * Colours the refresh spinner with the accent colour and routes pull-down gestures to
     * onRefresh.
     */
    @Override
    protected void initViews() {
        Log.e("CaseFragment", "initViews");

        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        swipeRefresh.setOnRefreshListener(this);

    }


    /**
     * Reloads the shelf only when the event's getA() is 0; any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlayEvent(UpdateBook event) {
        Log.e("PlayEvent---》", "刷新--准备");
        if (event.getA()==0) {
            loadData(true);
        }
    }


    /**
     * Same rule as PlayEvent: only getA() == 0 triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReadEvent(HaveReadBean event) {
        Log.e("ReadEvent---》", "刷新--准备");
        if (event.getA()==0) {
            Log.e("ReadEvent---》", "刷新--开始");
            loadData(true);
        }
    }

    /**
     * Reloads only when the management event reports isManager() as true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ManagerBookEvent(EventManagerBook event) {
        Log.e("ManagerBookEvent---》", "刷新--准备");
        if (event.isManager()) {
            loadData(true);
        }
    }

    /**
     * Picks the data source by connectivity alone; the isRefresh flag does not affect the choice.
     */
    private void loadData(boolean isRefresh) {

        if (!WifiUtils.hasConnect(getContext())) {//没有网络
            localData();
        } else {
                loadRecommendBooks();
        }
    }

    /**
     * Returning false reports that the fragment did not consume the back press, so the host
     * handles it.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onLongClick(int position) {
    }


    /**
     * Maps a tapped adapter position to a destination: either the book-store frame or the reader
     * for that book.
     */
    @Override
    public void onClick(int position) {
        try {
            // A position equal to the row count opens the book-store frame. For example, with
            // three books, position 3 switches frames and positions 0 to 2 open books.
            if (position == listBeans.size()) {
                onSwitchFragmentListener.onSwitch(R.id.frame_main_book);
            } else {
                // Scans the adapter's list for the entry whose bookId matches the tapped row, so
                // reading progress comes from that entry while display data comes from getData().
                for (BookShelfBean.BookShelfInfo bean : adapter.getListBeans()) {
                    if (adapter.getData().get(position).getBookId().equals(bean.getBookId())) {
                        // A non-empty last chapter id means the book has reading progress, so the
                        // reader opens at that chapter. Otherwise the reader opens from the stored
                        // record.
                        if (bean.getLastChapterId() != null && bean.getLastChapterId().length() > 0) {
                            Book book = new Book();
                            book.setCoverUrl(adapter.getData().get(position).getBookImg());
                            book.setId(adapter.getData().get(position).getBookId());
                            book.setAuthor(adapter.getData().get(position).getAuthor());
                            book.setName(adapter.getData().get(position).getBookName());
                            book.setChapterCount(adapter.getData().get(position).getChapterCount());
                            // Integer.valueOf throws on a null or non-numeric index. The catch at
                            // the end of the method absorbs this, and the tap then has no effect.
                            AppRouter.showReadActivity(activity, book, Integer.valueOf(bean.getLastChapterIndex()), bean.getLastChapterId(), bean.getVolumeId());
                        } else {
                            // Prefers the database record; when none exists, a new BookTb is built
                            // from the tapped row's fields.
                            BookTb book = DBManger.getInstance().loadBookTbById(bean.getBookId());
                            if (book == null) {
                                book = new BookTb();
                                book.setId(adapter.getData().get(position).getBookId());
                                book.setAuthor(adapter.getData().get(position).getAuthor());
                                book.setCoverUrl(adapter.getData().get(position).getBookImg());
                                book.setName(adapter.getData().get(position).getBookName());
                                book.setSectionCount(adapter.getData().get(position).getChapterCount());
                            }
                            AppRouter.showReadActivity(activity, book, true);
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Click handler attached by the binding class to four views; each view id maps to one
     * destination.
     */
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.fl_book_edit://编辑书籍
                startActivity(new Intent(activity, BookshelfManagerActivity.class));
                break;
            case R.id.fl_read_records://阅读记录
                startActivity(new Intent(activity, ReadingRecordsActivity.class));
                break;
            case R.id.sl_search://搜索
                AppRouter.showSearchActivity(getContext());
                break;
            case R.id.tv_go_book://去找书
                onSwitchFragmentListener.onSwitch(R.id.frame_main_book);
                break;
        }
    }


    /**
     * Creates the adapter over the current listBeans and registers this fragment for taps and long
     * presses before the first load, so that load's results have a receiver.
     */
    @Override
    protected void initData() {
        Log.e("CaseFragment", "initData");
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(activity));
        adapter = new CaseAdapter(listBeans);
        recyclerView.setAdapter(adapter);
        adapter.setItemClick(this);
        adapter.setLongClick(this);
        loadData(true);

    }

    /**
     * 从本地数据库加载书架数据
     */
    private void localData() {
        // Queries the database on the io scheduler and delivers on the main thread. Each BookTb
        // becomes a BookShelfInfo with shelf type "1"; the chapter index and count are copied only
        // when non-null, and otherwise keep the bean's defaults.
        localSubscribe = DBManger.getInstance().loadDownLoadBookTb().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<BookTb>>() {
                    @Override
                    public void onNext(List<BookTb> list) {
                        // The spinner is stopped and swiping is re-enabled before the list is
                        // inspected, so an empty result still ends the refresh.
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                            swipeRefresh.setEnabled(true);
                        }
                        // Clearing the same instance before refilling keeps repeated refreshes
                        // from stacking duplicate rows.
                        listBeans.clear();
                        if (list != null && list.size() > 0) {
                            for (BookTb book : list) {
                                BookShelfBean.BookShelfInfo bean = new BookShelfBean.BookShelfInfo();
                                bean.setBookName(book.getName());
                                bean.setVolumeId(book.getLastVolumeId());
                                bean.setBookId(book.getId());
                                bean.setBookImg(book.getCoverUrl());
                                if (book.getLatestReadSection() != null) {
                                    bean.setLastChapterIndex(book.getLatestReadSection());
                                }
                                if (book.getSectionCount() != null) {
                                    bean.setChapterCount(book.getSectionCount());
                                }
                                bean.setLastChapterId(book.getLatestReadSectionId());
                                bean.setShelfType("1");
                                bean.setBookStatus(book.getIsFinished());
                                listBeans.add(bean);
                            }
                        }
                        // The empty-state layout is shown only when no rows remain after mapping.
                        if (listBeans.size() == 0) {
                            llNoData.setVisibility(View.VISIBLE);
                        } else {
                            llNoData.setVisibility(View.GONE);
                        }

                        adapter.setListBeans(listBeans);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    // The error path also stops the spinner, so a failed query does not leave it
                    // spinning; the error is then passed to SimpleSubscriber.
                    @Override
                    public void onError(Throwable e) {
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                            swipeRefresh.setEnabled(true);
                        }
                        super.onError(e);
                    }
                });
    }

    /**
     * Requests the shelf with the app version, phone type, channel meta value, product id and
     * IMEI. The request runs on the io scheduler, and results arrive on the main thread.
     */
    private void loadRecommendBooks() {
        recommendSubscribe = HttpDataManager.getInstance().getBookShelfInfo("YOUR_APP_ID", SystemUtil.getAppVersion(), ConstantsAttr.phoneType, PhoneUtil.getMetaValue(App.context(), "UMENG_CHANNEL"), "YOUR_APP_SECRET", ConstantsAttr.ProductId, IMEIBean.getInstance().getImei())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<BookShelfBean>() {
                    @Override
                    public void onNext(BookShelfBean bookShelfBean) {
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                            swipeRefresh.setEnabled(true);
                        }

                        // A response without data returns after stopping the spinner, leaving the
                        // previous rows and empty-state visibility as they were.
                        if(bookShelfBean.getData()==null){
                            return;
                        }
                        // Replaces the field reference rather than copying into it. listBeans and
                        // the adapter then share the server's list, and row-count checks in
                        // onClick use its size.
                        listBeans = bookShelfBean.getData().getRecommendVoList();

                        if (listBeans.size() == 0) {
                            llNoData.setVisibility(View.VISIBLE);
                        } else {
                            llNoData.setVisibility(View.GONE);
                        }

                        adapter.setListBeans(listBeans);
                        adapter.notifyDataSetChanged();
                    }

                    // Like the local path, a failure ends the refresh animation before delegating
                    // to SimpleSubscriber.
                    @Override
                    public void onError(Throwable e) {
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                            swipeRefresh.setEnabled(true);
                        }
                        super.onError(e);
                    }
                });
    }

    /**
     * Cancels pending loads so their callbacks stop after destruction; the isRegistered check
     * limits unregister to a registered subscriber.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (localSubscribe != null) localSubscribe.unsubscribe();
        if (recommendSubscribe != null) recommendSubscribe.unsubscribe();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Sets the spinner explicitly because this method is also called from caseTopEvent, where no
     * swipe gesture started it.
     */
    @Override
    public void onRefresh() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }
        loadData(true);
    }

    /**
     * Starts the page-duration count; onPause ends it under the same key, so each visible stretch
     * is timed once.
     */
    @Override
    public void onResume() {
        super.onResume();
        CountEventHelper.onPageStart("bookshelf_visitDuration");
    }

    @Override
    public void onPause() {
        super.onPause();
        CountEventHelper.onPageEnd("bookshelf_visitDuration");
    }

    /**
     * Scrolls to the top and reloads. It does nothing once the views are unbound, because unbind
     * sets recyclerView to null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void caseTopEvent(CaseTopEvent topEvent) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            onRefresh();
        }
    }
}
