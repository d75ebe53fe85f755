/*
 * Runs the shelf edit screen. loadData reads the local books from the database in the order set by
 * the stored sort preference and keeps them only as an id lookup. loadRecommendBooks then fetches
 * the server shelf, which fills bookList and recommend and reuses local rows where the ids match.
 * loadNewChapter asks the server for the latest chapter counts and reloads when it marks any book
 * as updated. Taps toggle ticked and bookSelect and relabel the bottom bar, and the delete dialog
 * removes the ticked books from the database, bookList and the server, whose reply tells the host
 * onSwitch(2). EventBus events trigger reloads on the main thread.
 */
package com.velletra.qbnoveldq.presentation.bookshelf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.reading.common.bean.BookShelfBean;
import com.reading.common.bean.IMEIBean;
import com.reading.common.entity.HttpResult;
import com.reading.common.entity.LatestChapter;
import com.reading.common.entity.ResultBean;
import com.reading.common.https.HttpDataManager;
import com.reading.common.util.PhoneUtil;
import com.reading.common.util.SystemUtil;
import com.velletra.qbnoveldq.App;
import com.velletra.qbnoveldq.ButterFragment;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.db.BookTb;
import com.velletra.qbnoveldq.db.DBManger;
import com.velletra.qbnoveldq.db.PreferencesHelper;
import com.velletra.qbnoveldq.event.HaveReadBean;
import com.velletra.qbnoveldq.event.UpdateBook;
import com.velletra.qbnoveldq.event.UpdateSignEvent;
import com.velletra.qbnoveldq.interfaces.OnBookCaseEditListener;
import com.velletra.qbnoveldq.interfaces.OnSwitchFragmentListener;
import com.velletra.qbnoveldq.rx.SimpleSubscriber;
import com.velletra.qbnoveldq.util.ConstantsAttr;
import com.velletra.qbnoveldq.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shelf edit screen where the user ticks books and deletes them. ticked holds one tick flag per
 * position in bookList, and bookSelect holds the ticked books. The click handlers below keep the
 * two in step.
 */
public class BookShelfManagerFragment extends ButterFragment implements BookShelfAdapter.OnCaseItemClick,
        BookShelfAdapter.OnCaseLongClick, View.OnClickListener {
    private Activity activity;
    ImageView ivBackEdit;
    TextView txtSelectAll, tvSelectedCount;
    /**
     * Set by chooseSortedQuery, which loadData calls just before subscribing, so it always holds
     * the query for the current sort preference.
     */
    private Observable<List<BookTb>> listObservable;
    RecyclerView recyclerView;
    private BookShelfAdapter adapter;
    private OnBookCaseEditListener mEditListener;
    private OnSwitchFragmentListener onSwitchFragmentListener;
    private List<BookTb> bookList = new LinkedList<>();
    private List<BookTb> bookSelect = new LinkedList<>();
    /**
     * ticked is indexed by adapter position. It needs at least bookList.size() entries before any
     * click arrives, because onClick and onLongClick call set(position, ...).
     */
    private List<Boolean> ticked = new LinkedList<>();
    /**
     * Parallel to bookList by position and handed to the adapter. An entry is true when the server
     * says the book was not added by the user. It is only cleared on a fresh load and only
     * appended in loadRecommendBooks.
     */
    private List<Boolean> recommend = new LinkedList<>();
    /**
     * Holds whichever of the chapter request or the delete request was started last. Starting one
     * replaces the reference to the other.
     */
    private Subscription subscribe;
    /**
     * The pending server shelf request. loadData cancels it before each reload, and onDestroy
     * cancels it too.
     */
    private Subscription recommendSubscribe;
    /** The database rows of the last load, by book id. */
    private Map<String, BookTb> localBooks = new HashMap<>();
    /**
     * Copy of the preference read by the last chooseSortedQuery. Values 0 to 3 pick a query, and
     * any other value falls back to latest-read order.
     */
    private int bookcaseSort;

    public static BookShelfManagerFragment newInstance() {
        return new BookShelfManagerFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookshelf_manager;
    }

    @Override
    protected void initViews() {
        //设置事件监听
        txtSelectAll.setOnClickListener(this);
        tvSelectedCount.setOnClickListener(this);
        ivBackEdit.setOnClickListener(this);
        txtSelectAll.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The same host is also cast to OnSwitchFragmentListener, so it must implement both
        // interfaces. BookshelfManagerActivity does.
        if (context instanceof OnBookCaseEditListener) {
            mEditListener = (OnBookCaseEditListener) context;
            onSwitchFragmentListener = (OnSwitchFragmentListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Registered here and unregistered in onDestroy. The handlers use ThreadMode.MAIN, so they
        // can change the lists and call notify methods directly.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlayEvent(UpdateBook event) {
        Log.e("PlayEvent---》", "刷新--准备");
        if (event.getA() == 0) {
            loadData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReadEvent(HaveReadBean event) {
        Log.e("ReadEvent---》", "刷新--准备");
        if (event.getA() == 0) {
            Log.e("ReadEvent---》", "刷新--开始");
            loadData(true);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateSignEvent(UpdateSignEvent event) {
        Log.e("ReadEvent---》", "刷新--更新签到");
        if (event.isSign()) {
            Log.e("ReadEvent---》", "刷新--更新签到");
            setSignState(true);
        }
    }

    boolean isSign = false;

    private void setSignState(boolean state) {
        this.isSign = state;
    }

    /**
     * With freshData true, all four parallel lists are emptied first. With false, the shelf reply
     * would be appended after the existing entries. The database rows never go into bookList
     * directly. They only fill localBooks, which loadRecommendBooks reads when it builds each row.
     */
    private void loadData(boolean freshData) {
        // 重新加载时丢弃上一次未返回的推荐书籍，免得它追加到清空后的列表里
        if (recommendSubscribe != null) {
            recommendSubscribe.unsubscribe();
        }
        chooseSortedQuery();
        // The database query runs on the io scheduler and the result arrives on the main thread,
        // where the shared lists are changed. This subscription is not stored, so nothing cancels
        // it.
        listObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<BookTb>>() {
                    @Override
                    public void onNext(List<BookTb> bookTbs) {
                        if (freshData){
                            ticked.clear();
                            bookSelect.clear();
                            bookList.clear();
                            recommend.clear();
                        }
                        // 书架以服务器列表为准，本地行只提供章节数和更新标记
                        localBooks.clear();
                        for (BookTb bookTb : bookTbs) {
                            localBooks.put(bookTb.getId(), bookTb);
                        }
                        // Resizes ticked to the current bookList before the shelf reply arrives.
                        // After a fresh load both are empty, so ticked ends with zero entries
                        // until loadRecommendBooks appends books.
                        cancelAll();
                        loadRecommendBooks();
                    }
                });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_bottom_item_select_all://全选
                // The label text doubles as the select-all state. Every setText on txtSelectAll
                // must use these exact strings, or this branch picks the wrong case.
                if (txtSelectAll.getText().toString().equals("全选")) {
                    //1,设置txtSelectAll为取消全选字样
                    //2，设置每个item前面选择框的状态
                    //3，设置数量字样
                    selectAll();
                    // bookSelect becomes a copy of the whole list, so the delete label shows the
                    // full count. For example, 4 books give "删除 (4)".
                    bookSelect.clear();
                    bookSelect.addAll(bookList);
                    tvSelectedCount.setVisibility(View.VISIBLE);
                    tvSelectedCount.setText("删除 (" + bookSelect.size() + ")");
                    txtSelectAll.setText("取消全选");
                    adapter.notifyDataSetChanged();
                    Log.e("全选后", StringUtil.toJSon(ticked));
                } else {//全选状态
                    //1,恢复txtSelectAll为全选字样
                    //2，设置每个item前面选择框的状态
                    //3，设置数量字样
                    cancelAll();
                    bookSelect.clear();
                    tvSelectedCount.setText("删除 (" + bookSelect.size() + ")");
                    txtSelectAll.setText("全选");
                    adapter.notifyDataSetChanged();
                    Log.e("取消全选后", StringUtil.toJSon(ticked));
                }
                break;
            case R.id.tv_selected_count://删除
                // With nothing ticked, the delete label does nothing.
                if (bookSelect.size() > 0) {
                    //显示确定弹窗，弹窗显示书籍本数
                    showDeleteConfirmDialog();
                }
                break;
            case R.id.iv_back_edit:
                // State 1 makes the host activity finish.
                onSwitchFragmentListener.onSwitch(1);
                break;
        }
    }

    /**
     * Rebuilds ticked to exactly bookList.size() entries. This also resizes it after bookList
     * grows or shrinks.
     */
    private void selectAll() {
        ticked.clear();
        for (int i = 0; i < bookList.size(); i++) {
            ticked.add(true);
        }
    }

    private void cancelAll() {
        // Same as selectAll but with false, so it also rebuilds ticked to the current bookList
        // length.
        ticked.clear();
        for (int i = 0; i < bookList.size(); i++) {
            ticked.add(false);
        }
    }

    @Override
    public void onClick(int position) {
        if (position == bookList.size()) {
            //1,恢复简单模式
            //2，设置所有item为普通状态
            //3，设置txtSelectAll全选字样
            cancelAll();
            bookSelect.clear();
            mEditListener.onVisible(View.GONE);
            tvSelectedCount.setVisibility(View.INVISIBLE);
            txtSelectAll.setText("全选");
            adapter.notifyDataSetChanged();
            onSwitchFragmentListener.onSwitch(R.id.frame_main_book);
        } else {
            Log.e("click1", "1");
            if (ticked.get(position)) {
                Log.e("click2", "2");
                //1恢复当前item背景
                //2设置当前item从全选列表移除
                //3设置包含数量的标题
                ticked.set(position, false);
                // remove(Object) takes out the first element of bookSelect equal to the BookTb at
                // this position.
                bookSelect.remove(bookList.get(position));
                tvSelectedCount.setVisibility(View.VISIBLE);
                tvSelectedCount.setText("删除 (" + bookSelect.size() + ")");
                adapter.notifyItemChanged(position);
            } else {
                Log.e("click3", "3");
                //1设置当前item背景
                //2设置当前item加入于全选列表
                //3设置包含数量的标题
                ticked.set(position, true);
                bookSelect.add(bookList.get(position));
                tvSelectedCount.setVisibility(View.VISIBLE);
                tvSelectedCount.setText("删除 (" + bookSelect.size() + ")");
                adapter.notifyItemChanged(position);
            }
            Log.e("点击后", StringUtil.toJSon(ticked));
            // Keeps the label in line with the counts. For example, with 3 books and 2 ticked,
            // ticking the third gives 3 == 3 and shows "取消全选". Unticking any book shows "全选"
            // again.
            if (bookSelect.size() == bookList.size()) {
                txtSelectAll.setText("取消全选");
            } else {
                txtSelectAll.setText("全选");
            }
        }
    }

    /**
     * A long press only ever ticks the item and adds it to bookSelect once; it never unticks.
     */
    @Override
    public void onLongClick(int position) {
        //1设置当前item背景
        //2设置当前item加入于全选列表
        //3设置包含数量的标题
        ticked.set(position, true);
        // The contains check stops a repeated long press from adding the same book twice, which
        // would make the count exceed the ticked flags.
        if (!bookSelect.contains(bookList.get(position))) bookSelect.add(bookList.get(position));
        tvSelectedCount.setVisibility(View.VISIBLE);
        tvSelectedCount.setText("删除 (" + bookSelect.size() + ")");
        // The label is only switched to "取消全选" here. A long press never unticks, so it never needs
        // to switch back.
        if (bookSelect.size() == bookList.size()) {
            txtSelectAll.setText("取消全选");
        }
        adapter.notifyItemChanged(position);
    }

    private void chooseSortedQuery() {
        // The preference is read on every load, so a changed sort order applies at the next
        // reload.
        int bookcaseSort = PreferencesHelper.getInstance().getBookcaseSort();
        this.bookcaseSort = bookcaseSort;
        switch (bookcaseSort) {
            case 0:
                listObservable = DBManger.getInstance().loadBookTb();
                break;
            case 1://按最近阅读排序
                listObservable = DBManger.getInstance().loadBookTbOrderLatestRead();
                break;
            case 2://按阅读进度排序
                listObservable = DBManger.getInstance().loadBookTbOrderMostRead();
                break;
            case 3://按书籍字母排序
                listObservable = DBManger.getInstance().loadBookTbOrderName();
                break;
            default:
                listObservable = DBManger.getInstance().loadBookTbOrderLatestRead();
                break;
        }
    }

    @Override
    protected void initData() {
        Log.e("CaseFragment", "initData");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        Log.e("size", bookList.size() + "--itemBln---" + ticked.size() + "-recommend---" + recommend.size());
        // The adapter gets these same list objects, so later in-place changes show after a notify
        // call. Assigning new lists to these fields would leave the adapter showing the old ones.
        adapter = new BookShelfAdapter(bookList, ticked, recommend);
        recyclerView.setAdapter(adapter);
        adapter.setItemClick(this);
        adapter.setLongClick(this);
        // Starts the first load only after the adapter exists, because the load callbacks call
        // adapter methods.
        loadData(true);
    }


    /**
     * 显示删除确认弹窗
     */
    private void showDeleteConfirmDialog() {
        View view = View.inflate(getActivity(), R.layout.delete_bookshelf, null);
        TextView cancel = view.findViewById(R.id.tv_dismiss);
        TextView number = view.findViewById(R.id.tv_count);
        TextView delete = view.findViewById(R.id.tv_sure);
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        // The dialog can only be closed with one of its two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        number.setText("真的要将这" + bookSelect.size() + "本书从书架中删除吗？");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1,移除列表ticked比数列表的数量
                //2，更新数据库数据
                //3，删除UI视图
                dialog.dismiss();
                // Both branches delete from the database and remove from bookList. One book uses
                // the single-row delete, and more use the batch delete.
                if (bookSelect.size() == 1) {
                    BookTb bookTb = bookSelect.get(0);
                    bookList.remove(bookSelect.get(0));
                    DBManger.getInstance().deleteBookTb(bookTb);
                } else {
                    DBManger.getInstance().deleteBookTbs(bookSelect);
                    bookList.removeAll(bookSelect);
                }

                // Joins the ids with commas for the server call. For example, ids "12" and "34"
                // become "12,34". It also deletes each book's local read record.
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < bookSelect.size(); i++) {
                    if (i != 0) {
                        stringBuffer.append(",");
                    }
                    stringBuffer.append(bookSelect.get(i).getId());
                    DBManger.getInstance().deleteRead(bookSelect.get(i).getId());
                }
                // The server reply calls onSwitch(2), which makes the host post its event and
                // finish.
                delBookShelf(stringBuffer.toString());
                // Removes one true flag per pass until none is left. With 5 books and 2 ticked,
                // ticked goes from 5 to 3 entries, matching the shortened bookList.
                while (ticked.contains(true)) {
                    ticked.remove(true);
                }
                // bookSelect is cleared only after the loops above, because they read it.
                bookSelect.clear();
                adapter.notifyDataSetChanged();
                Log.e("移除后", StringUtil.toJSon(ticked));
            }
        });
    }



    /**
     * Returns the position of the book whose id equals bookId, or -1 when none matches.
     */
    private int indexOfBook(String bookId) {
        for (int i = 0; i < bookList.size(); i++) {
            if (bookList.get(i).getId().equals(bookId)) {
                return i;
            }
        }
        return -1;

    }

    //加载最新章节信息
    private void loadNewChapter() {
        // Sends the ids of every book the adapter holds in one request. The map lets each returned
        // chapter find its BookTb by id. An empty list sends no request.
        List<BookTb> data = adapter.getData();
        HashMap<String, BookTb> booksById = new HashMap<>();
        if (data.size() > 0) {
            ArrayList<String> bookIds = new ArrayList<>();
            for (BookTb bookTb : data) {
                bookIds.add(bookTb.getId());
                booksById.put(bookTb.getId(), bookTb);
            }
            subscribe = HttpDataManager.getInstance().getBookNewChapter(bookIds, SystemUtil.getAppVersion(), ConstantsAttr.phoneType, PhoneUtil.getMetaValue(App.context(), "UMENG_CHANNEL"), "APP_KEY_PLACEHOLDER", ConstantsAttr.ProductId, IMEIBean.getInstance().getImei())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<HttpResult<List<LatestChapter>>>() {
                        @Override
                        public void onNext(HttpResult<List<LatestChapter>> latestChapters) {
                            // A null result or null data skips the whole update, so no flag
                            // changes and no reload happens.
                            if (latestChapters != null) {
                                if (latestChapters.data != null) {
                                    boolean needRefresh = false;
                                    for (LatestChapter latestChapter : latestChapters.data) {
                                        BookTb bookTb = booksById.get(latestChapter.getBookId());
                                        // Books without a stored section count are skipped. Books
                                        // built from the server shelf without a local row have no
                                        // count set.
                                        Integer chapterCount = bookTb.getSectionCount();
                                        if (chapterCount != null) {
                                            // A book is flagged only when the server count is
                                            // higher and it is not flagged yet. For example, local
                                            // 120 and server 125 sets the flag and saves the row,
                                            // and a later 125 writes nothing.
                                            if (latestChapter.getChapterCount() > chapterCount && !bookTb.getHasUpdate()) {
                                                bookTb.setHasUpdate(true);
                                                needRefresh = true;
                                                DBManger.getInstance().updateBookTb(bookTb);
                                            }
                                        }
                                    }
                                    // Reloads at most once per reply. The reload reads the saved
                                    // flags back from the database, so the next chapter check
                                    // finds nothing new and does not reload again.
                                    if (needRefresh) {
                                        loadData(true);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    //删除书架书籍
    private void delBookShelf(String bookIds) {
        subscribe = HttpDataManager.getInstance().delBookShelf(bookIds, SystemUtil.getAppVersion(), ConstantsAttr.phoneType, PhoneUtil.getMetaValue(App.context()
                , "UMENG_CHANNEL"), "APP_KEY_PLACEHOLDER", ConstantsAttr.ProductId
                , IMEIBean.getInstance().getImei())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ResultBean>() {
                    @Override
                    public void onNext(ResultBean resultBean) {
                        onSwitchFragmentListener.onSwitch(2);
                    }
                });
    }

    //加载书架推荐书籍
    private void loadRecommendBooks() {
        // Stored so that loadData can cancel a reply that would otherwise append into freshly
        // cleared lists.
        recommendSubscribe = HttpDataManager.getInstance().getBookShelfInfo("BOOKSHELF_ID_PLACEHOLDER"
                , SystemUtil.getAppVersion(), ConstantsAttr.phoneType, PhoneUtil.getMetaValue(App.context(), "UMENG_CHANNEL")
                , "APP_KEY_PLACEHOLDER", ConstantsAttr.ProductId, IMEIBean.getInstance().getImei())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<BookShelfBean>() {
                    @Override
                    public void onNext(BookShelfBean bookShelfBean) {
                        // Each shelf book is appended as its local row, or else as a new BookTb
                        // with only id, name and cover set. cancelAll then resizes ticked to the
                        // new bookList length, so every row has an unticked flag.
                        List<BookShelfBean.BookShelfInfo> bookShelfInfos = bookShelfBean.getData().getRecommendVoList();
                        for (int i = 0; i < bookShelfInfos.size(); i++) {
                            // Server ids are numbers, so they are turned into strings to match the
                            // keys that loadData stored in localBooks.
                            BookTb local = localBooks.get(String.valueOf(bookShelfInfos.get(i).getBookId()));
                            // Reusing the local row keeps its section count and update flag for
                            // the adapter and loadNewChapter. Name and cover are still overwritten
                            // with the server values.
                            BookTb bookTb = local != null ? local : new BookTb();
                            bookTb.setId(String.valueOf(bookShelfInfos.get(i).getBookId()));
                            bookTb.setName(bookShelfInfos.get(i).getBookName());
                            bookTb.setCoverUrl(bookShelfInfos.get(i).getBookImg());
                            bookList.add(bookTb);
                            // A true entry marks a book the user did not add. It is appended in
                            // step with bookList so both stay the same length.
                            recommend.add(!bookShelfInfos.get(i).isAddBySelf());
                        }
                        cancelAll();
                        adapter.notifyDataSetChanged();
                        // Chapter counts are requested only after bookList is complete, because
                        // loadNewChapter reads the adapter's data.
                        loadNewChapter();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the request last stored in subscribe and the shelf request are cancelled here. The
        // loadData subscription is not kept in a field.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        if (recommendSubscribe != null) {
            recommendSubscribe.unsubscribe();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The lists are emptied after the requests are cancelled, so no late callback refills
        // them.
        bookSelect.clear();
        bookList.clear();
        ticked.clear();
        recommend.clear();
    }

}
