/*
 * Shows one book's detail page: cover, author, status and word count, the add-to-shelf, read and
 * download buttons, and a two-page pager with its tabs. The presenter is built from the book
 * passed in the intent and loads data. It calls back into setData, setRecommendBooks and download
 * to fill the screen. Download state lives in the fields canDownload, canClickDownload and
 * downloadUrl. setData sets them, goDownload checks them, and DownloadHandler updates them on the
 * main thread. EventBus events close the page when the book is taken down, or reload it after an
 * update.
 */
package com.velletra.qbnoveldq.presentation.detail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.theone.privacy.PermissionUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.reading.common.entity.Book;
import com.reading.common.entity.BookDetail;
import com.reading.common.https.LocalBookManager;
import com.velletra.qbnoveldq.AppRouter;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.activitys.MainActivity;
import com.velletra.qbnoveldq.adapter.FragmentAdapter;
import com.velletra.qbnoveldq.db.BookTb;
import com.velletra.qbnoveldq.db.DBManger;
import com.velletra.qbnoveldq.event.UndercarriageEvent;
import com.velletra.qbnoveldq.event.UpdateBook;
import com.velletra.qbnoveldq.fragments.BookDetailLeftFragment;
import com.velletra.qbnoveldq.fragments.BookDetailRightFragment;
import com.velletra.qbnoveldq.mvp.MvpLoaderActivity;
import com.velletra.qbnoveldq.util.ConstantsAttr;
import com.velletra.qbnoveldq.util.CountEventHelper;
import com.velletra.qbnoveldq.util.StringUtil;
import com.velletra.qbnoveldq.util.StringUtils;
import com.velletra.qbnoveldq.util.ToastUtil;
import com.velletra.qbnoveldq.view.ShapeTextView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookDetailActivity extends MvpLoaderActivity<BookDetailContract.Presenter>
        implements BookDetailContract.View {
    ImageView ivBg;
    ImageView ivCover;
    ShapeTextView tvIsFinish;
    TextView tvAuthor;
    TextView tvWordCount;
    FrameLayout flAddBookcase;
    RelativeLayout flOpenBook;
    TextView tvAddBook;
    TextView tv_center_title;
    TextView tv_title;
    View top_view;
    NestedScrollView scrollView;
    RelativeLayout top_bg;
    ImageView iv_back;
    XTabLayout bookTab;
    XTabLayout bookOtherTab;
    TextView tvDownload;
    FrameLayout flDownload;

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled
     * there, whatever thread calls download.
     */
    private DownloadHandler mDownloadHandler = new DownloadHandler(this);
    private boolean canDownload = true;//是否可以下载
    private boolean canClickDownload = true;//是否可以点击下载按钮
    /**
     * Stays null until setData copies the book's zip URL; goDownload passes it to the presenter as
     * it stands.
     */
    private String downloadUrl = null;

    ViewPager viewPager;
    private Book book;
    /**
     * Kept so the scroll listener can let the catalog page scroll once the outer view reaches its
     * bottom.
     */
    private BookDetailRightFragment bookDetailRightFragment;
    private BookDetail bookDetail;
    private HashMap<Integer, Integer> positionMap = new HashMap<>();
    private boolean isAndCase;//是否加入书架

    private static final int UPDATE_DOWNLOAD_PROGRESS = 0x12;
    private static final String K_EXTRA_BOOK = "book";

    public static Intent newIntent(Context context, Book book) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra(K_EXTRA_BOOK, (Parcelable) book);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        CountEventHelper.onPageStart("bookDetail_visitDuration");
    }

    @Override
    public void onPause() {
        super.onPause();
        CountEventHelper.onPageEnd("bookDetail_visitDuration");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // createPresenter hands this field to the presenter, so the book must be read from the
        // intent before the presenter exists.
        book = getIntent().getParcelableExtra(K_EXTRA_BOOK);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        initImmersionBar = false;
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        initDisplay();
        top_bg.setAlpha(0);
        tv_center_title.setTextColor(getResources().getColor(R.color.transparent));
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //scrollY:滑动距离，超过450时显示顶部栏
                Log.d("setScrolListener", "onScroll: "+scrollY);
                // For example, scrollY 300 keeps the bar hidden with a transparent title, while
                // 500 shows it with a white title.
                if (scrollY < 450) {
                    top_bg.setAlpha(0);
                    tv_center_title.setTextColor(getResources().getColor(R.color.transparent));
                } else {
                    tv_center_title.setTextColor(getResources().getColor(R.color.white));
                    top_bg.setAlpha(1);
                }
                // Only on a downward scroll while the catalog page (index 1) is showing. The
                // bottom is content height minus viewport height, e.g. 2000 - 800 = 1200, and
                // reaching exactly that hands scrolling to the catalog fragment.
                if (scrollY > oldScrollY && viewPager.getCurrentItem() == 1) {
                    if (bookDetailRightFragment != null && scrollY == scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight()) {
                        bookDetailRightFragment.setCanScroll(true);
                    }
                }
            }
        });
    }

    public void setTopDismiss() {
        top_bg.setAlpha(0);
    }

    private void initDisplay() {
        if (book == null) {
            return;
        }
        Glide.with(this).load(book.getCoverUrl()).into(ivCover);
        tvAuthor.setText(book.getAuthor());
        tvIsFinish.setText(StringUtil.getFinishString(this, book.isFinished()));
        // The type name is followed by three spaces only when present, so an empty type yields
        // just the formatted count and the word suffix.
        tvWordCount.setText((TextUtils.isEmpty(book.getBookTypeName()) ? "" : book.getBookTypeName() + "   ") + StringUtils.formatCount(book.getBookWordNum()) + "字");
        tv_title.setText(book.getName());
        tv_center_title.setText(book.getName());
    }

    @Override
    public void onBindPresenter(BookDetailContract.Presenter presenter) {
        // start is called before loadData, so the presenter is set up before it fetches.
        presenter.start();
        presenter.loadData();
    }

    @Override
    public BookDetailContract.Presenter createPresenter() {
        return new BookDetailPresenter(book);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void setRecommendBooks(BookDetail bookDetail) {
        List<String> titles = new ArrayList<>();
        titles.add("详情");
        titles.add("目录");
        List<Fragment> fragments = new ArrayList<>();
        String tabTitle = "";
        // Codes 1/01 show the latest chapter and its update time, 2/02 the latest chapter as
        // paused, and 3/03 the total count as finished; any other code leaves the tab title empty.
        switch (book.isFinished()) {
            case "01":
            case "1":
                tabTitle = "连载至" + bookDetail.getLatestChapter().getChapterIndex() + "章·更新于" + bookDetail.getLatestChapter().getUpdateTime();
                break;

            case "02":
            case "2":
                tabTitle = "连载至" + bookDetail.getLatestChapter().getChapterIndex() + "章·暂停";
                break;

            case "3":
            case "03":
                tabTitle = "共" + bookDetail.getChapterCount() + "章·已完结";
                break;
        }
        // The chapter count comes from the stored field, so setData must have run before this
        // method.
        bookDetailRightFragment = BookDetailRightFragment.newInstance(book, tabTitle, this.bookDetail.getChapterCount());
        fragments.add(BookDetailLeftFragment.newInstance(bookDetail));
        fragments.add(bookDetailRightFragment);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // With two pages, a limit of 1 keeps both fragments alive when switching tabs.
        viewPager.setOffscreenPageLimit(1);
        // Both tab strips follow the same pager, so a tab picked in either one stays in step with
        // the other.
        bookTab.setupWithViewPager(viewPager);
        bookOtherTab.setupWithViewPager(viewPager);
    }

    @Override
    public void addBookShelfSuccess() {
        ToastUtil.showToast("已加入书架");
        tvAddBook.setText(getResources().getString(R.string.book_detail_hase_bookcase));
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(msg);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.fl_add_bookcase:
                // A book not yet loaded (bookDetail null) still goes to the presenter; only a
                // known shelved book is stopped here.
                if (bookDetail != null && bookDetail.isAddShelf()) {
                    ToastUtil.showToast(getResources().getString(R.string.book_detail_hase_bookcase));
                    return;
                }
                getPresenter().addBookShelf();
                break;
            case R.id.fl_open_book:
                getPresenter().openRead(this);
                break;
            case R.id.fl_download_book:
                requestPermission();
                break;
        }
    }

    private void requestPermission() {
        //已申请过且仍被拒绝时，提示去系统设置开启
        if (PermissionUtils.isApply(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, "请先在系统设置里打开存储权限", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Records that the permission was asked for, so a later denial takes the settings-toast
        // branch above.
        PermissionUtils.savePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AndPermission.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        goDownload();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {

                    }
                })
                .start();
    }


    private void goDownload() {
        // canDownload is false when the book is already downloaded or has no package.
        // canClickDownload stays false from here until the handler sees the end of the
        // download (status 2 or a failure), which blocks repeated starts.
        if (!canDownload || !canClickDownload) return;
        canClickDownload = false;
        getPresenter().download(downloadUrl, book.getId(), isAndCase);
    }

    @Override
    public void setData(BookDetail bookDetail) {
        book = bookDetail.getBook();
        this.bookDetail = bookDetail;
        initDisplay();
        if (bookDetail != null && bookDetail.isAddShelf()) {
            tvAddBook.setText(getResources().getString(R.string.book_detail_hase_bookcase));
        } else {
            tvAddBook.setText(getResources().getString(R.string.book_detail_add_bookcase));
        }
        // A book counts as downloaded only if the database flags it and its file exists under the
        // download path; a flag without the file leaves the button enabled.
        BookTb bookTb = DBManger.getInstance().loadBookTbById(bookDetail.getBook().getId());
        if (bookTb != null && bookTb.getIsDownload()) {
            if (LocalBookManager.hasBook(ConstantsAttr.DOWNLOAD_PATH, bookTb.getId())) {
                tvDownload.setText("已下载");
                canDownload = false;
            }
        }
        downloadUrl = bookDetail.getBookZipUrl();
        // Checked after the local check, so an update overrides "已下载" and enables the button
        // again.
        if ("2".equals(bookDetail.getZipDownLoadType())) {//2 文包有更新
            tvDownload.setText("更新下载");
            canDownload = true;
        }
        // Checked last and overrides both earlier cases: without zip status or a URL, the button
        // is hidden and downloads are blocked, even for an update.
        if (bookDetail.isZipStaus() && !TextUtils.isEmpty(downloadUrl)) {
            flDownload.setVisibility(View.VISIBLE);
        } else {
            flDownload.setVisibility(View.GONE);
            canDownload = false;
        }
        // Passed through to the presenter's download call as its isAddShelf argument.
        isAndCase = bookDetail.isAddShelf();
    }

    @Override
    public void setListAdapter(BaseQuickAdapter adapter) {

    }

    @Override
    public void showContent() {

    }


    /**
     * Never reset, so the dialog shows at most once per activity instance.
     */
    boolean isShowUndercarriageDialog = false;

    @Override
    public void showUndercarriageDialog() {
        if (isShowUndercarriageDialog) return;
        isShowUndercarriageDialog = true;
        AppRouter.showUndercarriageDialog(this);
    }

    @Override
    public void download(int progress, int status) {
        // May be called off the main thread; progress and status travel as arg1 and arg2 and are
        // applied to views in handleMessage.
        Message message = mDownloadHandler.obtainMessage(UPDATE_DOWNLOAD_PROGRESS);
        message.arg1 = progress;
        message.arg2 = status;
        mDownloadHandler.sendMessage(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UndercarriageEvent(UndercarriageEvent event) {
        // Status 0 opens the main screen on tab position 1; in every case this page closes.
        if (event.getStatus() == 0) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(MainActivity.checkPosition, 1);
            startActivity(intent);
        }
        finish();
    }

    /**
     * 避免内存泄露
     */
    private static class DownloadHandler extends Handler {

        private final WeakReference<BookDetailActivity> mActivity;

        private DownloadHandler(BookDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BookDetailActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case UPDATE_DOWNLOAD_PROGRESS:
                        // Status 1 shows the percent, e.g. "下载 (42%)". Status 2 marks the book
                        // downloaded and frees the button. Anything else is a failure: it resets the
                        // label and frees the button for another try.
                        if (msg.arg2 == 1) {
                            activity.tvDownload.setText("下载 (" + msg.arg1 + "%)");
                        } else if (msg.arg2 == 2) {
                            activity.canClickDownload = true;
                            activity.canDownload = false;
                            activity.tvDownload.setText("已下载");
                        } else {
                            activity.canClickDownload = true;
                            activity.tvDownload.setText("下载");
                        }
                        break;
                }
            }
            super.handleMessage(msg);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted while this activity is still registered, so other open pages can reload with code
        // 0.
        EventBus.getDefault().post(new UpdateBook(0));
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateBook(UpdateBook event) {
        Log.e("PlayEvent---》", "刷新--准备");
        // Only code 0 triggers a reload; other codes are ignored.
        if (event.getA() == 0) {
            getPresenter().loadData();
        }
    }
}
