/*
 * Shows the user's reading history as a paged list fetched through HttpDataManager. It supports
 * pull-to-refresh, load-more on scroll, an edit mode for choosing records to delete, and tapping a
 * record to open the reader. The fields page, lastPageSize and mList carry paging state between
 * onCreate, the scroll listener, onRefresh and the UpdateBook event. Every refresh resets page to
 * 1 and asks getBookReadHistory to clear the list, while load-more advances page first. Deletion
 * runs from the click handler through a confirmation dialog to removeBookReadLog, which closes the
 * screen once the server answers with code "0".
 */
package com.velletra.qbnoveldq.presentation.bookshelf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.reading.common.entity.Book;
import com.reading.common.entity.ResultBean;
import com.reading.common.https.HttpDataManager;
import com.reading.common.https.PageBookReadLogBean;
import com.velletra.qbnoveldq.AppRouter;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.activitys.MainActivity;
import com.velletra.qbnoveldq.adapter.OnLoadMoreScrollListener;
import com.velletra.qbnoveldq.base.BaseActivity;
import com.velletra.qbnoveldq.event.UpdateBook;
import com.velletra.qbnoveldq.rx.RetryWithDelay;
import com.velletra.qbnoveldq.rx.SimpleSubscriber;
import com.velletra.qbnoveldq.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 阅读记录
 */

public class ReadingRecordsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ReadingRecordsAdapter.onReadingClickListener {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_manager)
    TextView tvManager;
    @BindView(R.id.ll_top)
    RelativeLayout llTop;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tv_go_bookstore)
    TextView tvGoBookstore;
    @BindView(R.id.lly_empty)
    LinearLayout llyEmpty;
    @BindView(R.id.lly_delete)
    LinearLayout llyDelete;
    @BindView(R.id.lly_content)
    LinearLayout llyContent;

    /**
     * Backing list shared by reference with the adapter; it is changed in place (cleared and
     * appended), so the adapter sees new rows after notifyDataSetChanged.
     */
    private List<PageBookReadLogBean.DataBean.ListBean> mList = new ArrayList<>();
    private ReadingRecordsAdapter recordsAdapter;
    /**
     * Number of the page most recently asked for, starting at 1; advanced before each load-more
     * request and reset to 1 on refresh.
     */
    private int page = 1;
    /**
     * Row count of the last page received; it starts at 15 so the first load-more is allowed. A
     * value below 15 means a short page arrived, and getBookReadHistory then skips load-more calls
     * until a refresh.
     */
    private int lastPageSize = 15;
    private boolean isEdit; //是否处在编辑模式（选择删除列表）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_records);
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy and is what lets PlayEvent
        // receive UpdateBook events.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).statusBarColor(R.color.white).fitsSystemWindows(true).statusBarDarkFont(true).init();
        initView();
        // The first load passes clear as true, so it is not blocked by the lastPageSize check.
        getBookReadHistory(page,true);
    }


    private void initView() {
        //SwipeRefreshLayout
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorAccent));
        swipeRefresh.setOnRefreshListener(this);
        recycleview.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void onLoadMore(RecyclerView view) {
                // page is advanced before the request; if the request fails, onError in
                // getBookReadHistory sets it back.
                page++;
                getBookReadHistory(page,false);
            }
        });
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets this same mList instance, not a copy.
        recordsAdapter = new ReadingRecordsAdapter(this, mList);
        recycleview.setAdapter(recordsAdapter);
        recordsAdapter.setOnReadingClickListener(this);

    }

    @OnClick({R.id.rl_back, R.id.tv_manager, R.id.tv_delete_all, R.id.tv_delete, R.id.tv_go_bookstore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.tv_manager:
                toggleEditMode();
                break;
            case R.id.tv_delete_all:
                // Type "1" asks the server to clear every record; the empty id string is passed
                // through unchanged.
                showDeleteDialog("1", "");
                break;
            case R.id.tv_delete:
                // An empty selection stops here with a toast, before any dialog opens.
                if (recordsAdapter.getSelectedItem().size() == 0) {
                    ToastUtil.showToast("请选择想要删除的书籍~~");
                    return;
                }
                deleteSelectItem();
                break;
            case R.id.tv_go_bookstore:
                // Returns to MainActivity with the checkPosition extra set to 1, and finish
                // removes this screen from the back stack.
                Intent intent = new Intent(ReadingRecordsActivity.this, MainActivity.class);
                intent.putExtra(MainActivity.checkPosition, 1);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Joins the selected book ids with a comma after each one, so ids a and b give "a,b,", and
     * asks for a type "0" deletion.
     */
    private void deleteSelectItem() {

        StringBuffer sb = new StringBuffer();
        for (String bookId : recordsAdapter.getSelectedItem()) {
            sb.append(bookId).append(",");
        }
        showDeleteDialog("0", sb.toString());
    }

    //编辑模式
    private void toggleEditMode() {
        // The assignment inside the condition flips isEdit and then tests the new value.
        if (isEdit = !isEdit) {
            llyDelete.setVisibility(View.VISIBLE);
        } else {
            llyDelete.setVisibility(View.GONE);
        }
        // A full rebind is needed because the checkbox visibility and click handlers of every row
        // depend on the edit flag.
        recordsAdapter.setEdit(isEdit);
        recordsAdapter.notifyDataSetChanged();
    }

    /**
     * Requests page pageNum with 15 rows on the io scheduler and handles the result on the main
     * thread. With clear true the response replaces mList (refresh); with clear false it is
     * appended (load-more).
     */
    private void getBookReadHistory(int pageNum, final boolean clear) {
        // Example: pages of 15, 15 and 7 rows load, the 7 sets lastPageSize to 7, and each later
        // scroll-triggered call returns here until a refresh passes clear as true.
        if (lastPageSize<15 && !clear){
            return;
        }
        HttpDataManager.getInstance()
                .pageBookReadHistory(pageNum, 15, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PageBookReadLogBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The refresh spinner is stopped on failure too, so it does not keep
                        // spinning.
                        swipeRefresh.setRefreshing(false);
                        // A failed page is asked for again by the next load-more.
                        if (!clear) page = pageNum - 1;
                    }

                    @Override
                    public void onNext(PageBookReadLogBean readLogPage) {
                        swipeRefresh.setRefreshing(false);
                        List<PageBookReadLogBean.DataBean.ListBean> list = readLogPage.getData().getList();
                        // An empty further page leaves the rows already shown.
                        if((list==null || list.size()==0) && (clear || mList.isEmpty())){
                            llyEmpty.setVisibility(View.VISIBLE);
                            llyContent.setVisibility(View.GONE);
                        }else {
                            llyEmpty.setVisibility(View.GONE);
                            llyContent.setVisibility(View.VISIBLE);
                        }
                        // Old rows are cleared only once the response has arrived, so they stay
                        // visible while a refresh is in progress.
                        if (clear) {
                            mList.clear();
                        }
                        // A null list counts as 0 rows, which blocks further load-more calls.
                        lastPageSize = list == null ? 0 : list.size();
                        if (list != null) {
                            mList.addAll(list);
                        }
                        recordsAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Resetting page means the next load-more asks for page 2.
        page = 1;
        getBookReadHistory(1,true);
    }

    /**
     * Asks for confirmation, and only the positive button calls removeBookReadLog with the same
     * type and ids. Type "1" selects the clear-all message; any other value selects the
     * selected-books message.
     */
    private void showDeleteDialog(String type, String bookIds) {

        String message = "";
        if ("1".equals(type)) {
            message = "确定删除所有书籍吗？";
        } else {
            message = "确定删除选中书籍？";
        }
        new MaterialDialog.Builder(this)
                .title("确认删除")
                .content(message)
                .positiveText("删除")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        removeBookReadLog(type, bookIds);
                    }
                })
                .negativeText("取消")
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                })
                .show();
    }

    /**
     * Sends the deletion with retryWhen(new RetryWithDelay(3, 3000)) applied before subscribing.
     * On a result whose code is "0" it shows a toast and finishes the activity instead of
     * reloading the list.
     */
    private void removeBookReadLog(String type, String bookIds) {
        HttpDataManager.getInstance()
                .removeBookReadLog(type, bookIds, "0")//type 0单本删除 1清空数据
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ResultBean>() {
                    @Override
                    public void onNext(ResultBean resultBean) {
                        // A null result is ignored, and any code other than "0" leaves the screen
                        // as it is.
                        if (null == resultBean)
                            return;
                        if (resultBean.getCode().equals("0")) {
                            ToastUtil.showToast("删除成功");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 阅读
     * @param position
     */
    @Override
    public void onToReadClick(int position) {
        // Builds a Book from the record's author, name and id for the reader.
        Book book = new Book();
        book.setAuthor(mList.get(position).getAuthor());
        book.setName(mList.get(position).getBookName());
        book.setId(mList.get(position).getBookId());
        // The chapter index from the server is parsed and reduced by one, so "5" is passed as 4; a
        // non-numeric value throws NumberFormatException.
        AppRouter.showReadActivity(this,
                book,
                Integer.parseInt(mList.get(position).getChapterIndex())-1,
                mList.get(position).getChapterId(),
                mList.get(position).getVolumeId());
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no event reaches the activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlayEvent(UpdateBook event) {
        Log.e("PlayEvent---》", "刷新--准备");
        if (event.getA() == 0) {
            page = 1;
            getBookReadHistory(1,true);
        }
    }
}
