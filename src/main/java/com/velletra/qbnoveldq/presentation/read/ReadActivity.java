/*
 * Runs the reading screen for one book. The static newIntent factories merge the passed book with
 * its stored copy and put it in the Intent; initView reads it back, sets up the page view, chapter
 * drawer, menus and ad containers, then calls the presenter's start() and loadData(). The
 * presenter reports back through the View methods, such as setPageAdapter, setSectionListAdapter,
 * setSectionDisplay and setSectionLockDisplay, while taps, the lock-overlay swipe and the volume
 * keys call the presenter. Shared flags (isRestarts, isShowUnlockReward, isShowVideo) coordinate
 * ads across onPause, onResume and onRestart, and currentPosition with lockNumber carry
 * chapter-lock state from setSectionLockDisplay to the unlock code. EventBus events for login,
 * payment and removal refresh or close the screen, and an UpdateBook event is posted on destroy.
 */
package com.velletra.qbnoveldq.presentation.read;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.common.theone.interfaces.common.admodel.AdConfigRecommends;
import com.common.theone.interfaces.common.admodel.AdConfigs;
import com.common.theone.privacy.PermissionUtils;
import com.gatherad.sdk.style.ad.DBannerNtAd;
import com.gyf.barlibrary.ImmersionBar;
import com.reading.common.bean.BookDetailBean;
import com.reading.common.entity.Book;
import com.reading.common.entity.BookSectionItem;
import com.reading.common.entity.ResultBean;
import com.reading.common.https.HttpDataManager;
import com.reading.common.https.LocalBookManager;
import com.reading.common.util.GenderUtil;
import com.reading.common.util.PreferencesUtils;
import com.reading.common.util.WifiUtils;
import com.velletra.qbnoveldq.AppRouter;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.activitys.LoginDialogActivity;
import com.velletra.qbnoveldq.activitys.MainActivity;
import com.velletra.qbnoveldq.ad.AdFactory;
import com.velletra.qbnoveldq.ad.AdNativeCallBack;
import com.velletra.qbnoveldq.ad.FactoryCallBack;
import com.velletra.qbnoveldq.adapter.RecyclerViewItemDecoration;
import com.velletra.qbnoveldq.db.BookTb;
import com.velletra.qbnoveldq.db.DBManger;
import com.velletra.qbnoveldq.db.PreferencesHelper;
import com.velletra.qbnoveldq.event.UndercarriageEvent;
import com.velletra.qbnoveldq.event.UpdateBook;
import com.velletra.qbnoveldq.event.UserLogin;
import com.velletra.qbnoveldq.event.UserPayCoins;
import com.velletra.qbnoveldq.mvp.MvpActivity;
import com.velletra.qbnoveldq.reader.PageLoaderAdapter;
import com.velletra.qbnoveldq.reader.PageView;
import com.velletra.qbnoveldq.rx.RetryWithDelay;
import com.velletra.qbnoveldq.util.AppConfig;
import com.velletra.qbnoveldq.util.BrightnessUtils;
import com.velletra.qbnoveldq.util.ConstantsAttr;
import com.velletra.qbnoveldq.util.CountEventHelper;
import com.velletra.qbnoveldq.util.DataConvertUtil;
import com.velletra.qbnoveldq.util.DensityUtil;
import com.velletra.qbnoveldq.util.DisplayUtil;
import com.velletra.qbnoveldq.util.FormatTime;
import com.velletra.qbnoveldq.util.ScreenUtils;
import com.velletra.qbnoveldq.util.StringUtil;
import com.velletra.qbnoveldq.util.StringUtils;
import com.velletra.qbnoveldq.util.SwitchUtil;
import com.velletra.qbnoveldq.util.SystemBarUtils;
import com.velletra.qbnoveldq.util.ToastUtil;
import com.velletra.qbnoveldq.view.ShapeTextView;
import com.velletra.qbnoveldq.view.fastscroll.views.FastScrollRecyclerView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 自定义 阅读页面
 */

public class ReadActivity extends MvpActivity<ReadContract.Presenter> implements ReadContract.View, View.OnClickListener {

    private static final String TAG = "ReadActivity";
    static {
        // Runs once when the class is loaded, before any instance exists, so AppCompat can inflate
        // vector drawables referenced from resources on this screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Intent extra keys shared by the newIntent factories and initView; renaming one in a single
     * place makes initView read null or false defaults.
     */
    private static final String K_EXTRA_BOOK_TB = "book_tb";
    private static final String K_EXTRA_JUMP_MAIN = "isJumpMain";
    private static final String K_EXTRA_FROM_CASE = "fromCase";
    private static final String K_EXTRA_VOLUME_ID = "volumeId";

    private Activity mActivity;
    private boolean isFullScreen = false;
    private DrawerLayout readDrawer;
    private LinearLayout appBar;
    private LinearLayout readSide;

    private FastScrollRecyclerView readRvSection;

    private TextView txtTitle;
    private View readBottom;
    private TextView readTvPreChapter;
    private PageView readView;
    private SeekBar readSbChapterProgress;
    private TextView readTvNextChapter;
    private TextView readTvCategory;
    private TextView readTvNightMode;
    private TextView readTvSetting;
    @BindView(R.id.txt_draw_chapter)
    TextView txtDrawChapter;

    private TextView txtBookName;
    private View readSectionProgress;
    private TextView tvSectionName;
    private TextView readTvSectionProgress;

    @BindView(R.id.iv_draw_sort)
    ImageView ivDrawSort;
    @BindView(R.id.tv_draw_sort)
    TextView tvDrawSort;
    @BindView(R.id.tv_add_book)
    TextView tvAddBook;
    @BindView(R.id.ll_touch)
    LinearLayout ll_touch;
    @BindView(R.id.fl_ad_night)
    View nightBanner;

    /**
     * True while the chapter drawer shows chapters in natural order; the sort button flips this
     * flag together with the list's layout direction.
     */
    private boolean isDrawSortDown = true;
    private boolean isFromCase = false;
    // 接收handler msg的what标识
    private static final int UPDATE_DOWNLOAD_PROGRESS = 0x11;
    /**
     * Created when the activity is instantiated on the main thread, so its no-argument Handler
     * binds to the main looper and download progress from any thread reaches the views through it.
     */
    private MyHandler mMyHandler = new MyHandler(this);

    private boolean canDownload = true;  // 是否满足下载条件
    private boolean canClickDownload = true;   // 防止快速连续点击buttow

    private String downloadUrl = null;   // 下载地址

    BookDetailBean.DataBean bookDetailBean;
    private boolean isAndCase;
    /**
     * Touch-down coordinates on the lock overlay, compared with the touch-up values in
     * mCurrentPosX and mCurrentPosY to classify a swipe.
     */
    private int mPosX = 0;
    private int mPosY = 0;
    private int mCurrentPosX = 0;
    private int mCurrentPosY = 0;
    private boolean isShowToast = false;
    private View coverPageView;
    private RelativeLayout rlBgCover;
    private RelativeLayout rlCoverBg;
    private LinearLayout llCoverImage;
    private TextView tvCoverTitle;
    private TextView tvInfo;
    private TextView tvAuthor;
    private TextView tvInfoTitle;
    private TextView tvDesc;
    private LinearLayout llToast;
    /**
     * Read from the intent; when true, finishActivity starts MainActivity before closing the
     * reader.
     */
    private boolean jumpMain = false;
    /**
     * initView overwrites this empty default with getStringExtra, which gives null when the intent
     * has no volume extra; the result is what createPresenter passes on.
     */
    private String volumeId = "";
    /**
     * Index into the chapter adapter's data of the chapter last reported by setSectionLockDisplay;
     * clickUnLockChapter and the backward swipe on the lock overlay both read it.
     */
    private int currentPosition = 0;
    RelativeLayout rlyDraw;
    Button btnSubmit;
    LinearLayout payItem;
    LinearLayout tipItem;
    TextView tvPrice;
    TextView tvCoins;
    ImageView ivLock;
    View flLockNight;
    TextView tv_content_intros_lock;
    RelativeLayout llVideoLock;
    TextView tvVideoLock;
    FrameLayout flLockAd;
    ShapeTextView stvVideoLock;
    ShapeTextView stvTempLock;
    /**
     * Number of consecutive chapters one unlock frees, starting at currentPosition; set by
     * setSectionLockDisplay and used as the loop bound in unLockChapter.
     */
    private int lockNumber = 0;

    /**
     * True between onResume and onPause; decides whether a click on the unlock ad can start the
     * unlock video at once or must wait for the next onResume.
     */
    private boolean isShowPage = false;
    private boolean isShowReward = false;
    /**
     * Pending-unlock flag: set when the unlock ad is clicked while the page is not in front, then
     * consumed by the delayed check in onResume.
     */
    private boolean isShowUnlockReward = false;
    /**
     * Counts consecutive failed loads of the unlock native ad; onError retries while it is below 3
     * and resets it after that, and onSuccess also resets it.
     */
    private int retryTimes = 0;
    /**
     * Gate for the insert ad in onRestart. Every path in this class that opens a payment,
     * feedback, full-screen ad or unlock video page sets it false before leaving.
     */
    private boolean isRestarts = true;
    /**
     * Preference key recording that the first-run tips were shown; showFirstTips writes it before
     * showing them, so they appear at most once.
     */
    private final String SHOW_TIPS = "readShowTips";

    /**
     * Builds the launch intent from a catalog Book opened at a given chapter. A stored row, if
     * present, supplies page, download and sync state, while the caller's section index and id win
     * over stored ones; the merged row is saved unconditionally before being put in the intent.
     */
    public static Intent newIntent(Context context, Book book, Integer section, String sectionId, String volumeId) {
        Intent intent = new Intent(context, ReadActivity.class);
        BookTb bookTb = DataConvertUtil.book2BookTb(book, null);
        bookTb.setLatestReadSection(section);
        bookTb.setLatestReadSectionId(sectionId);
        // 重新获取下书籍信息
        BookTb dbBookTb = DBManger.getInstance().loadBookTbById(bookTb.getId());
        if (dbBookTb != null) {
            bookTb.setLatestReadPage(dbBookTb.getLatestReadPage());
            bookTb.setIsDownload(dbBookTb.getIsDownload());
            bookTb.setHasSyncStatus(dbBookTb.getHasSyncStatus());
            // Only a downloaded book keeps its stored cover URL; otherwise the cover converted
            // from the Book stays.
            if (dbBookTb.getIsDownload()) {
                bookTb.setCoverUrl(dbBookTb.getCoverUrl());
            }
            // A null or zero stored chapter count is treated as unknown and does not overwrite the
            // converted value.
            if (dbBookTb.getSectionCount() != null && dbBookTb.getSectionCount() != 0) {
                bookTb.setSectionCount(dbBookTb.getSectionCount());
            }
            // The volume id argument replaces the stored last volume only when it is non-empty,
            // and only on this branch where a stored row exists; the extra below is added
            // independently.
            if (!TextUtils.isEmpty(volumeId)) {
                bookTb.setLastVolumeId(volumeId);
            }
        }
        DBManger.getInstance().saveBookTb(bookTb);
        intent.putExtra(K_EXTRA_BOOK_TB, bookTb);
        if (!TextUtils.isEmpty(volumeId)) {
            intent.putExtra(K_EXTRA_VOLUME_ID, volumeId);
        }
        return intent;
    }

    /**
     * Reopens a book by its table row. Returns null for a null row or empty id, so callers must
     * check before starting the activity. With a stored row, its reading position, download, sync
     * and volume values override the caller's fields; without one, the caller's row is saved as
     * given.
     */
    public static Intent newIntent(Context context, BookTb bookTb, boolean isFromCase) {
        if (bookTb == null || TextUtils.isEmpty(bookTb.getId())) return null;
        BookTb dbBookTb = DBManger.getInstance().loadBookTbById(bookTb.getId());
        // 重新获取下书籍信息
        if (dbBookTb != null) {
            // The passed-in object is changed in place, so the caller's instance also carries the
            // stored values afterwards.
            bookTb.setLatestReadPage(dbBookTb.getLatestReadPage());
            bookTb.setIsDownload(dbBookTb.getIsDownload());
            bookTb.setHasSyncStatus(dbBookTb.getHasSyncStatus());
            bookTb.setLatestReadSection(dbBookTb.getLatestReadSection());
            bookTb.setLatestReadSectionId(dbBookTb.getLatestReadSectionId());
            if (dbBookTb.getLastVolumeId() != null) {
                bookTb.setLastVolumeId(dbBookTb.getLastVolumeId());
            }
        } else {
            DBManger.getInstance().saveBookTb(bookTb);
        }

        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra(K_EXTRA_BOOK_TB, bookTb);
        intent.putExtra(K_EXTRA_FROM_CASE, isFromCase);
        return intent;
    }

    /**
     * Same merge as the three-argument overload, plus the jump-to-main flag honoured by
     * finishActivity when the reader closes.
     */
    public static Intent newIntent(Context context, BookTb bookTb, boolean isFromCase, boolean jumpMain) {
        if (bookTb == null || TextUtils.isEmpty(bookTb.getId())) return null;
        BookTb dbBookTb = DBManger.getInstance().loadBookTbById(bookTb.getId());
        // 重新获取下书籍信息
        if (dbBookTb != null) {
            bookTb.setLatestReadPage(dbBookTb.getLatestReadPage());
            bookTb.setIsDownload(dbBookTb.getIsDownload());
            bookTb.setHasSyncStatus(dbBookTb.getHasSyncStatus());
            bookTb.setLatestReadSection(dbBookTb.getLatestReadSection());
            bookTb.setLatestReadSectionId(dbBookTb.getLatestReadSectionId());
            if (dbBookTb.getLastVolumeId() != null) {
                bookTb.setLastVolumeId(dbBookTb.getLastVolumeId());
            }
        } else {
            DBManger.getInstance().saveBookTb(bookTb);
        }
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra(K_EXTRA_BOOK_TB, bookTb);
        intent.putExtra(K_EXTRA_FROM_CASE, isFromCase);
        intent.putExtra(K_EXTRA_JUMP_MAIN, jumpMain);

        return intent;
    }

    /**
     * Book being read; set once in initView from the intent and used by the presenter, the shelf
     * prompt, downloading and the feedback pages.
     */
    private BookTb mBookTb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        // On Android P and later content may draw into the short-edge display cutout; together
        // with FLAG_FULLSCREEN the page uses the whole screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display awake while this window is visible so long reading sessions are not
        // interrupted by screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        // initView runs findView, which resolves readTvNightMode; initBottomNightView depends on
        // that view, so the order of these calls matters.
        initView();
        initEye();
        initBottomNightView();
        // The bottom banner loads only when its switch is on and no ad-free period is running; the
        // returned ad object is kept so onDestroy can release it.
        boolean isShowBottomAd = SwitchUtil.isShowReadBottomAd() && !FormatTime.isNoShowReadAd();
        if (isShowBottomAd) {
            bannerFlContainer.setVisibility(View.VISIBLE);
            mBannerAd=AdFactory.getInstance().loadSDKBanner(ReadActivity.this,"BANNER_AD_ID_PLACEHOLDER",bannerContainer,null);
        }else {
            bannerFlContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Layout manager of the chapter list, read again and flipped by the sort button.
     */
    private LinearLayoutManager layout;

    /**
     * Reads the intent extras, resolves views, restores reader settings and registers listeners,
     * then starts the presenter. EventBus registration comes first so login, payment and removal
     * events are received from the start; onDestroy unregisters.
     */
    private void initView() {
        mActivity = this;
        EventBus.getDefault().register(ReadActivity.this);
        ButterKnife.bind(this);
        // 获取章节id
        volumeId = getIntent().getStringExtra(K_EXTRA_VOLUME_ID);
        mBookTb = getIntent().getParcelableExtra(K_EXTRA_BOOK_TB);
        isFromCase = getIntent().getBooleanExtra(K_EXTRA_FROM_CASE, false);
        jumpMain= getIntent().getBooleanExtra(K_EXTRA_JUMP_MAIN, false);
        // Without a book nothing else is set up: the presenter is not started and the views keep
        // their layout defaults.
        if (mBookTb == null) {
            return;
        }
        // Settings must be initialised before any ReaderSettingManager.getInstance() call below.
        ReaderSettingManager.init(this);
        view_red_status = findViewById(R.id.view_red_status);
        view_red_status.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getStateBarHeight(ReadActivity.this));
        viewSettingStatus.setLayoutParams(params);

        //当书籍已下载，设置为点击无效状态
        if (mBookTb.getIsDownload() && LocalBookManager.hasBook(ConstantsAttr.DOWNLOAD_PATH, mBookTb.getId())) {
            // A book flagged as downloaded whose files still exist under the download path
            // disables further downloads; a flag without files leaves downloading enabled.
            tvDownload.setText("已下载");
            canDownload = false;
        }
        findView();
        setShowAdInfo();
        txtBookName.setText(mBookTb.getName());
        // All these views share onClick; findView must already have run so none of them are null.
        bindOnClickLister(this, new View[]{readTvPreChapter, readTvNextChapter, readTvCategory,
                readTvNightMode, readTvSetting, stvInsertRemoveAd, readTvLightMode, tvAddBook, llySort});
        readRvSection.setLayoutManager(new LinearLayoutManager(this));
        readRvSection.addItemDecoration(new RecyclerViewItemDecoration.Builder(this)
                .color(Color.argb(77, 97, 97, 97))  //参数是透明度，red, green, blue
                .thickness(1)
                .create());
        SystemBarUtils.transparentStatusBar(this);
        // Posted so the status bar is hidden after the first layout pass, once the window is
        // attached.
        appBar.post(new Runnable() {
            @Override
            public void run() {
                hideSystemBar();
            }
        });
        //初始化亮度
        if (ReaderSettingManager.getInstance().isBrightnessAuto()) {
            // Either follows the system brightness or applies the saved manual level, depending on
            // the saved auto setting.
            BrightnessUtils.setUseSystemBrightness(this);
        } else {
            BrightnessUtils.setBrightness(this, ReaderSettingManager.getInstance().getBrightness());
        }
        // Whenever the page view changes theme, the chapter list, drawer title, drawer header and
        // cover page take its background, and the chapter list takes the section text color.
        readView.setOnThemeChangeListener(new PageView.OnThemeChangeListener() {
            @Override
            public void onThemeChange(int sectionTextColor, int pageBackground, int textColor) {
                readRvSection.setBackgroundColor(pageBackground);
                txtTitle.setBackgroundColor(pageBackground);
                rlyDraw.setBackgroundColor(pageBackground);
                if (sectionAdapter != null) {
                    sectionAdapter.setTextColor(sectionTextColor);
                }
                if (rlBgCover != null) {
                    rlBgCover.setBackgroundColor(pageBackground);
                }
            }
        });
        readView.setTextSize(ReaderSettingManager.getInstance().getTextSize());
        // The app-wide night switch overrides the saved reader colors: night colors are written
        // into the settings before they are applied to the page view below.
        if (AppConfig.isNightMode()) {
            ReaderSettingManager.getInstance().setPageBackground(ReadTheme.NIGHT.getPageBackground());
            ReaderSettingManager.getInstance().setTextColor(ReadTheme.NIGHT.getTextColor());
        }
        readView.setTextColor(ReaderSettingManager.getInstance().getTextColor());
        readView.setPageBackground(ReaderSettingManager.getInstance().getPageBackground());
        // A tap in the page center opens the auto-read dialog while auto paging runs and that
        // dialog exists; otherwise it toggles the menu.
        readView.setTouchListener(new PageView.TouchListener() {
            @Override
            public void center() {
                if (readView.isAuto() && readerAutoDialog != null) {
                    readerAutoDialog.show();
                } else {
                    toggleMenu(true);
                }
            }

            @Override
            public void cancel() {

            }

        });
        // Any touch hides the cover-page hint. While the menu is open, the first touch only closes
        // it and is consumed, so it never turns a page.
        readView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (llToast != null) {
                    llToast.setVisibility(View.GONE);
                }
                if (appBar.getVisibility() == View.VISIBLE) {
                    hideReadMenu();
                    return true;
                }
                return false;
            }
        });
        // The close button hides both center insert ad containers.
        findViewById(R.id.iv_ad_insert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adCenterInsert.setVisibility(View.GONE);
                rlCenterInsert.setVisibility(View.GONE);
            }
        });
        // Matches the lock overlay and cover page to the theme derived from the page view's
        // current colors.
        setLockTheme(ReadTheme.getReadTheme(readView.getPageBackground(),readView.getTextColor()));
        // start() followed by loadData(); the same pair runs again after login and payment to
        // reload the book with the new account state.
        getPresenter().start();
        getPresenter().loadData();

        // 锁章视图上的滑动翻章，位移不超过50时切换菜单；页面模式4为上下滑动
        ll_touch.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning true on ACTION_DOWN claims the gesture, so ACTION_UP is delivered to
                // this listener.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mPosX = (int) event.getX();
                    mPosY = (int) event.getY();
                    Log.d("setOnTouchListener", "onTouch:1111 " + mPosX);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mCurrentPosX = (int) event.getX();
                    mCurrentPosY = (int) event.getY();
                    Log.d("setOnTouchListener", "onTouch:1111 " + mPosX + "  " + mCurrentPosX);
                    // The larger movement picks the axis. Example: down at (300, 400), up at (200,
                    // 420): dx 100 beats dy 20, and 300 - 200 = 100 > 50, so in a non-scroll page
                    // mode the presenter moves to the next chapter.
                    if (Math.abs(mPosX - mCurrentPosX) > Math.abs(mPosY - mCurrentPosY)) {
                        if (mPosX - mCurrentPosX > 50) {
                            if (readView.getPageMode() != PageView.PAGE_MODE_SCROLL) {
                                getPresenter().nextSection();
                            }
                        } else if (mCurrentPosX - mPosX > 50) {
                            if (readView.getPageMode() != PageView.PAGE_MODE_SCROLL) {
                                // Looks one entry before the locked chapter. Example:
                                // currentPosition 5 checks entry 4; if its getIsUnlock flag is
                                // false, the page view goes back one page. If that flag is true,
                                // the index is 0 or less, or no chapter adapter is set yet, the
                                // presenter opens the previous chapter instead.
                                int tempPosition = currentPosition - 1;
                                if (sectionAdapter != null && tempPosition > 0 && !sectionAdapter.getItem(tempPosition).getIsUnlock()) {
                                    readView.autoPrevPage();
                                } else {
                                    getPresenter().prevSection();
                                }
                            }
                        } else {
                            toggleMenu(true);
                            return true;
                        }
                    } else {
                        // Vertical swipes change chapters only in scroll mode, the opposite of the
                        // horizontal rule, so each page mode reacts to one axis.
                        if (mPosY - mCurrentPosY > 50) {
                            if (readView.getPageMode() == PageView.PAGE_MODE_SCROLL) {
                                getPresenter().nextSection();
                            }
                        } else if (mCurrentPosY - mPosY > 50) {
                            if (readView.getPageMode() == PageView.PAGE_MODE_SCROLL) {
                                getPresenter().prevSection();
                            }
                        } else {
                            toggleMenu(true);
                            return true;
                        }
                    }
                }
                // An ACTION_UP that changed chapter, and any other action, is returned as not
                // consumed.
                return false;
            }

        });
    }

    /**
     * The minutes in the label come from the recommend model's weight for the remove-ad reward,
     * the same value findView uses for the in-page label.
     */
    private void setShowAdInfo() {
        stvInsertRemoveAd.setText("观看视频免" + AdConfigRecommends.getInstance().getRecommendModel("read_detail_look_video_remove_ad_time").getWeght() + "分钟广告");
    }

    /**
     * Applies a status bar color through ImmersionBar with light status bar icons and
     * system-window fitting.
     */
    private void updateView(int color) {
        String colors = color + "";
        colors = colors.replace("0x", "#");
        ImmersionBar.with(this).
                statusBarColor(colors).
                fitsSystemWindows(true).
                statusBarDarkFont(false).
                init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isOnPause marks a return from the background. If an ad-free period is active by then,
        // the book is reloaded and the bottom banner hidden; the flag is cleared only on this
        // branch.
        if (isOnPause && FormatTime.isNoShowReadAd()) {
            getPresenter().loadData();
            bannerFlContainer.setVisibility(View.GONE);
            isOnPause = false;
        }
        // Start of the reading session that dealUserReadTime measures on the next pause.
        openReadTime = System.currentTimeMillis();
        isShowPage = true;
        // After a 500 ms delay a deferred unlock video starts; the flag is cleared first so the
        // video is requested only once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowUnlockReward) {
                    isShowUnlockReward = false;
                    clickUnLockChapter();
                }
            }
        }, 500);
        // Paired with onPageEnd in onPause for the visit duration statistic.
        CountEventHelper.onPageStart("read_visitDuration");
        isRestarts = true;
    }

    RelativeLayout rlCenterInsert;
    FrameLayout adCenterInsert;
    private FrameLayout flAdChapter;
    private RelativeLayout rlAdChapter;
    private View flAdNight = null;
    private LinearLayout linearCenterInsert;
    private RelativeLayout rlCenterInsertAd;
    private TextView stv_remove_ad;

    @Override
    protected void onPause() {
        super.onPause();
        isOnPause = true;
        isShowPage = false;
        // Auto paging stops, and read time and reading location are saved on every pause, not only
        // on exit.
        readView.stopAuto();
        // Measures time since the last onResume, so it must run before the next onResume resets
        // openReadTime.
        dealUserReadTime();
        getPresenter().saveReadLocation();
        CountEventHelper.onPageEnd("read_visitDuration");
    }

    /**
     * Set on every pause and read by onResume to detect a return from the background.
     */
    private boolean isOnPause = false;
    private View mAdView;
    FrameLayout bannerContainer;
    FrameLayout mBannerContainer;
    FrameLayout bannerFlContainer;

    private View view_red_status;
    private FrameLayout viewEye;
    private ViewGroup content;
    private View topMorePopMenu;
    private PopupWindow popupWindow;
    private ReaderSettingLightDialog readerSettingLightDialog;
    @BindView(R.id.read_tv_light_mode)
    TextView readTvLightMode;

    /**
     * Only initialises the bar passed in; the reader handles status bar visibility itself through
     * SystemBarUtils.
     */
    @Override
    protected void initImmersionBar(ImmersionBar mImmersionBar) {
        mImmersionBar.init();
    }

    /**
     * Resolves the reader views and inflates the two views the page view draws inside its pages,
     * the cover page and the chapter ad page. Each is inflated once here and returned by the
     * ReaderAdListener whenever the page view asks.
     */
    private void findView() {
        readDrawer = findViewById(R.id.read_drawer);
        txtTitle = findViewById(R.id.txt_draw_title);
        readSide = findViewById(R.id.read_side);
        readRvSection = findViewById(R.id.read_rv_section);
        readView = findViewById(R.id.pv_read);
        appBar = findViewById(R.id.appbar);
        readBottom = findViewById(R.id.read_bottom);
        readTvPreChapter = findViewById(R.id.read_tv_pre_chapter);
        readSbChapterProgress = findViewById(R.id.read_sb_chapter_progress);
        readTvNextChapter = findViewById(R.id.read_tv_next_chapter);
        readTvCategory = findViewById(R.id.read_tv_category);
        readTvNightMode = findViewById(R.id.read_tv_night_mode);
        readTvSetting = findViewById(R.id.read_tv_setting);
        tvSectionName = findViewById(R.id.tv_section_name);
        readSectionProgress = findViewById(R.id.ll_section_progress);
        readTvSectionProgress = findViewById(R.id.tv_section_progress);
        //禁止seekbar 滑动
        readSbChapterProgress.setEnabled(false);
        txtBookName = findViewById(R.id.txt_book_name);
        //广告height
        if (AdConfigRecommends.getInstance().getRecommendModel("read_bottom_banner_height").isDisplay()) {
            // The banner height is the recommend model weight in dp; when that model is not
            // displayed, the banner container is hidden.
            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) bannerFlContainer.getLayoutParams();
            layoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParam.height = ScreenUtils.dpToPx(ReadActivity.this, AdConfigRecommends.getInstance().getRecommendModel("read_bottom_banner_height").getWeght());
            bannerFlContainer.setLayoutParams(layoutParam);
            bannerFlContainer.setVisibility(View.VISIBLE);
        } else {
            bannerFlContainer.setVisibility(View.GONE);
        }

        coverPageView = LayoutInflater.from(ReadActivity.this).inflate(R.layout.layout_cover_view, null, false);
        rlBgCover = coverPageView.findViewById(R.id.rl_item);
        rlCoverBg = coverPageView.findViewById(R.id.rl_cover_bg);
        llCoverImage = coverPageView.findViewById(R.id.ll_cover_image);
        tvCoverTitle = coverPageView.findViewById(R.id.tv_title);
        tvInfo = coverPageView.findViewById(R.id.tv_info);
        tvInfoTitle = coverPageView.findViewById(R.id.tv_info_title);
        tvAuthor = coverPageView.findViewById(R.id.tv_author);
        tvDesc = coverPageView.findViewById(R.id.tv_desc);
        llToast = coverPageView.findViewById(R.id.ll_toast);
        // Chapter ad page; its backgrounds follow the reading theme so it blends with the text
        // pages.
        mAdView = LayoutInflater.from(this).inflate(R.layout.layout_read_chapter_ad, null, false);
        linearCenterInsert = mAdView.findViewById(R.id.ll_center_insert_ad);
        rlCenterInsertAd = mAdView.findViewById(R.id.rl_center_insert_ad);
        flAdChapter = mAdView.findViewById(R.id.fl_ad_chapter);
        rlAdChapter = mAdView.findViewById(R.id.rl_ad_item);
        flAdNight = mAdView.findViewById(R.id.fl_ad_night);
        stv_remove_ad = mAdView.findViewById(R.id.stv_remove_ad);
        //设置广告的背景颜色
        if (linearCenterInsert != null) {
            linearCenterInsert.setBackgroundColor(ReaderSettingManager.getInstance().getPageBackground());
        }
        if (rlCenterInsertAd != null) {
            rlCenterInsertAd.setBackgroundColor(ReaderSettingManager.getInstance().getPageBackground());
            rlAdChapter.setBackgroundColor(ReaderSettingManager.getInstance().getPageBackground());
        }
        // Opening the video page also finishes the reader, so the book is reopened through a new
        // launch.
        stv_remove_ad.setText("看视频免广告" + AdConfigRecommends.getInstance().getRecommendModel("read_detail_look_video_remove_ad_time").getWeght() + "分钟>");
        stv_remove_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.showLookVideoActivity(ReadActivity.this, mBookTb);
                finish();
            }
        });
        // The first native ad is requested during setup; the page view asks for further ones
        // through onRequestAd.
        requestChapterAd();
        readView.setReaderAdListener(new PageView.ReaderAdListener() {
            @Override
            public View getAdView() {
                return mAdView;
            }

            @Override
            public void onRequestAd() {
                requestChapterAd();
            }

            @Override
            public View getCoverPageView() {
                return coverPageView;
            }
        });

        // Night and black themes both give the ad page the night background and show its dark
        // overlay.
        if (ReaderSettingManager.getInstance().getPageBackground() == ReadTheme.NIGHT.getPageBackground() || ReaderSettingManager.getInstance().getPageBackground() == ReadTheme.BLACK.getPageBackground()) {
            if (flAdNight != null) {
                flAdNight.setVisibility(View.VISIBLE);
            }
            rlAdChapter.setBackgroundColor(ReadTheme.NIGHT.getPageBackground());
            linearCenterInsert.setBackgroundColor(ReadTheme.NIGHT.getPageBackground());
            rlCenterInsertAd.setBackgroundColor(ReadTheme.NIGHT.getPageBackground());
        }
        topMorePopMenu = LayoutInflater.from(ReadActivity.this).inflate(R.layout.layout_more_pop, null);
        // Popup size is fixed at 92 x 107 dp; onViewClicked subtracts the same 92 dp width to
        // right-align it under the app bar.
        popupWindow = new PopupWindow(topMorePopMenu, DensityUtil.dp2px(this, 92),
                DensityUtil.dp2px(this, 107));
        topMorePopMenu.findViewById(R.id.tv_feed_book).setOnClickListener(this);
        topMorePopMenu.findViewById(R.id.tv_report).setOnClickListener(this);
        topMorePopMenu.findViewById(R.id.tv_book_detail).setOnClickListener(this);
    }

    /**
     * Built from fields set in initView: the book, the from-shelf flag and the volume id.
     */
    @Override
    public ReadContract.Presenter createPresenter() {
        return new ReadPresenter(mBookTb, isFromCase, volumeId);
    }


    // 设置阅读页适配器
    @Override
    public void setPageAdapter(PageLoaderAdapter adapter) {
        // The presenter itself is registered as the page change listener, and the saved page
        // animation mode is applied after the adapter is set.
        readView.setAdapter(adapter);
        readView.setOnPageChangeListener(getPresenter());
        readView.setPageAnimMode(ReaderSettingManager.getInstance().getPageMode());
    }

    // 目录
    private BookSectionAdapter sectionAdapter;

    // 设置目录适配器
    @Override
    public void setSectionListAdapter(final BookSectionAdapter adapter) {
        // Keeps the chapter adapter used by locking, swipes, feedback and the book-end page. The
        // seek bar uses a 1-based scale, so progress 0 means no chapter has been shown yet.
        sectionAdapter = adapter;
        sectionAdapter.setTextColor(readView.getTextColor());
        readRvSection.setAdapter(adapter);

        // The page view is told the total chapter count from the data list size.
        readView.setmChaperTotalNum(adapter.getData().size());
        txtDrawChapter.setText("共" + adapter.getItemCount() + "章");

        //禁止seekbar滑动
        readSbChapterProgress.setEnabled(false);
        // The maximum equals the chapter count. Example: 200 chapters give a range of 0..200,
        // where progress 5 stands for chapter index 4.
        readSbChapterProgress.setMax(adapter.getItemCount());
        readSbChapterProgress
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // Converts back to a 0-based index. Progress 0 gives -1: no entry is
                        // marked current and the label still reads 1 over the total.
                        int ch = seekBar.getProgress() - 1;
                        setSelect(sectionAdapter, ch);
                        readTvSectionProgress.setText((ch >= 0 ? ch + 1 : 1) + "/"
                                + adapter.getItemCount());
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        readSectionProgress.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        readSectionProgress.setVisibility(View.GONE);
                        // On release the chapter opens, clamped to index 0 for progress 0;
                        // dragging only previews the position in the label and list.
                        int ch = seekBar.getProgress() - 1;
                        if (ch < 0) {
                            ch = 0;
                        }
                        getPresenter().openSection(ch);
                    }
                });
    }



    /**
     * Fills the chapter ad container with a native ad; the ad id string is passed through
     * unchanged.
     */
    private void requestChapterAd() {
        AdFactory.getInstance().loadSDKNative(this, "NATIVE_AD_ID_PLACEHOLDER", flAdChapter);
    }

    /**
     * Marks the entry at selectCh as current and every other entry as not current, then scrolls it
     * to the top of the list. An index of -1 marks none and skips the scroll.
     */
    private void setSelect(BookSectionAdapter adapter, int selectCh) {
        final List<BookSectionItem> sections = adapter.getData();
        for (int i = 0; i < sections.size(); i++) {
            BookSectionItem bookSectionItem = sections.get(i);
            if (i == selectCh) {
                sections.get(selectCh).setIsCurrent(true);
            } else {
                sections.get(i).setIsCurrent(false);
            }
            adapter.setData(i, bookSectionItem);
        }
        if (selectCh != -1) {
            readRvSection.scrollToPosition(selectCh);
            ((LinearLayoutManager) readRvSection.getLayoutManager()).scrollToPositionWithOffset(selectCh, 0);
        }
        // One full refresh after the loop redraws the list with the new flags.
        adapter.notifyDataSetChanged();
    }

    /**
     * After a successful login the charge panel is rebuilt and the book reloaded so purchase and
     * lock state match the new account; other login events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginEvent(UserLogin event) {
        if (event.getIsLogin()) {
            Log.e("LoginEvent", "登录成功");
            setShowChargeInfo();
            getPresenter().start();
            getPresenter().loadData();
        }
    }

    /**
     * A successful top-up reloads the book; a failed one changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PayEvent(UserPayCoins event) {
        if (event.isPaySuccess()) {
            Log.e("LoginEvent", "支付成功");
            getPresenter().start();
            getPresenter().loadData();
        }
    }

    /**
     * Status 0 additionally opens MainActivity at tab position 1; every status finishes the
     * reader.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UndercarriageEvent(UndercarriageEvent event) {
        if (event.getStatus() == 0) {
            Intent intent = new Intent(ReadActivity.this, MainActivity.class);
            intent.putExtra(MainActivity.checkPosition, 1);
            startActivity(intent);
        }
        finish();
    }

    // 打开章节 并关闭侧边菜单
    @Override
    public void openSection(final int section, final int page) {
        // The drawer closes after the page view opens the chapter, so a chapter chosen from the
        // list shows immediately.
        readView.openSection(section, page);
        readDrawer.closeDrawers();
    }

    // 设置 底部栏 显示章节
    @Override
    public void setSectionDisplay(String sectionName, int section) {
        // The seek bar becomes usable once the first chapter position is known, and its progress
        // uses the same 1-based scale as setSectionListAdapter.
        if (tvSectionName != null) {
            tvSectionName.setText(sectionName);
        }
        readSbChapterProgress.setEnabled(true);
        if (readSbChapterProgress != null) {
            readSbChapterProgress.setProgress(section + 1);
        }
    }

    private int readSeconds = 0;
    LinearLayout llySort;

    @Override
    public void setSectionLockDisplay(int pos, int lockNumber) {
        // Called for each chapter shown. Stores the unlock count and position for the unlock
        // paths, then shows or hides the lock overlay.
        this.lockNumber = lockNumber;
        tvVideoLock.setText("—    观看视频可解锁后面" + lockNumber + "章节    —");
        // pos 是目录数据的序号，倒序只翻转列表的显示
        currentPosition = pos;
        // 章节未解锁时显示解锁视图
        if (AdConfigs.getInstance().isAdConfigsDisplay("chapter_unlock", true) && sectionAdapter.getItem(pos).getIsUnlock()) {
            // A locked chapter loads the overlay's native ad, shows the overlay, blocks page
            // touches so only the overlay's swipe handler reacts, and stops auto paging; locking
            // applies only while the chapter_unlock ad config is displayed.
            requestUnlockAd();
            llVideoLock.setVisibility(View.VISIBLE);
            ll_touch.setVisibility(View.VISIBLE);
            readView.setCanTouch(false);
            readView.stopAuto();
        } else {
            // Any other chapter restores page touches and hides both overlay layers.
            readView.setCanTouch(true);
            llVideoLock.setVisibility(View.GONE);
            ll_touch.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the native ad shown on the lock overlay when its switch is on. Clicking the ad
     * schedules the unlock video; load failures retry up to three times in a row.
     */
    private void requestUnlockAd() {
        if (SwitchUtil.isShowUnlockChapterNative()) {
            AdFactory.getInstance().loadLockNativeAd(ReadActivity.this, new AdNativeCallBack() {
                @Override
                public void onAdClick() {
                    // After 500 ms the reader checks whether it is still in front: if so the
                    // unlock video starts now, otherwise isShowUnlockReward defers it to onResume
                    // and isRestarts keeps the insert ad from appearing on return.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isShowPage) {
                                isShowUnlockReward = false;
                                clickUnLockChapter();
                            } else {
                                isRestarts = false;
                                isShowUnlockReward = true;
                            }
                        }
                    }, 500);
                }

                @Override
                public void onSuccess(View view) {
                    retryTimes = 0;
                    // Each success replaces any earlier ad view in the container.
                    flLockAd.removeAllViews();
                    flLockAd.addView(view);
                }

                @Override
                public void onError() {
                    // Retries run on the UI thread. Failures seen with counts 0, 1 and 2 each
                    // request again; the fourth consecutive failure sees 3, resets to 0 and stops.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (retryTimes < 3) {
                                requestUnlockAd();
                                retryTimes++;
                            } else {
                                retryTimes = 0;
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Fills the paid-chapter panel with the price. The span colors only the first three
     * characters, the price label, leaving the number in the default color. A null item leaves the
     * panel unchanged, and a chapter not priced in default coins hides it.
     */
    @Override
    public void setDialog(BookSectionItem sectionItem, boolean isDefaultCoin) {
        if (sectionItem == null) return;
        SpannableString spanIndex = new SpannableString("价格：" + sectionItem.getPrice() + "书币");
        spanIndex.setSpan(new ForegroundColorSpan(Color.parseColor("#3b3d3a")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(spanIndex);
        payItem.setVisibility(View.VISIBLE);
        if (!isDefaultCoin) {
            payItem.setVisibility(View.GONE);
            return;
        }
        setShowChargeInfo();
    }

    /**
     * Configures the pay button. Without a logged-in user the login dialog opens immediately and
     * the button offers a top-up only; the click handler checks login again, so logging in later
     * works without rebuilding the panel.
     */
    private void setShowChargeInfo() {
        btnSubmit.setText("充值并购买");
        tvCoins.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(PreferencesUtils.getUserId())) {
            startActivity(new Intent(ReadActivity.this, LoginDialogActivity.class));
            btnSubmit.setText("立即充值");
            tvCoins.setVisibility(View.GONE);
        }
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(PreferencesUtils.getUserId())) {
                    startActivity(new Intent(ReadActivity.this, LoginDialogActivity.class));
                } else {
                    isRestarts = false;
                    AppRouter.showPayActivity(ReadActivity.this);
                }
            }
        });
    }

    private Animation mTopInAnim;
    private Animation mTopOutAnim;
    private Animation mBottomInAnim;
    private Animation mBottomOutAnim;

    // Mark: 菜单事件处理 =======================================================================
    // 菜单显示的切换
    private void toggleMenu(boolean hideStatusBar) {
        // Animations are loaded on first use. With the menu open it slides out and may hide the
        // status bar; otherwise it slides in, refreshes the night button from the stored
        // preference and shows the system bars. The add-to-shelf button follows the menu only
        // while the book is known not to be on the shelf.
        initMenuAnim();
        if (appBar == null) {
            return;
        }
        if (appBar.getVisibility() == View.VISIBLE) {
            // 关闭
            appBar.startAnimation(mTopOutAnim);
            readBottom.startAnimation(mBottomOutAnim);
            appBar.setVisibility(View.GONE);
            readBottom.setVisibility(View.GONE);
            if (bookDetailBean != null && !bookDetailBean.isAddShelf()) {
                tvAddBook.startAnimation(mTopOutAnim);
                tvAddBook.setVisibility(View.GONE);
            }
            if (hideStatusBar) {
                hideSystemBar();
            }
            // Closing the menu also closes the more-options popup anchored to it.
            popupWindow.dismiss();
        } else {
            appBar.setVisibility(View.VISIBLE);
            readBottom.setVisibility(View.VISIBLE);
            appBar.startAnimation(mTopInAnim);
            readBottom.startAnimation(mBottomInAnim);
            if (bookDetailBean != null && !bookDetailBean.isAddShelf()) {
                tvAddBook.setVisibility(View.VISIBLE);
                tvAddBook.startAnimation(mTopInAnim);
            }
            //判断是否是夜间模式
            boolean isNight = PreferencesHelper.getInstance().isNightMode();
            readTvNightMode.setSelected(isNight);
            if (isNight) {
                readTvNightMode.setTextColor(getResources().getColor(R.color.read_menu_text_color_select));
            } else {
                readTvNightMode.setTextColor(getResources().getColor(R.color.read_menu_text_color));
            }
            showSystemBar();
        }
    }

    /**
     * Always hides the status bar, and closes the menu if it is open; returns true only when a
     * visible menu was closed.
     */
    private boolean hideReadMenu() {
        hideSystemBar();
        if (appBar.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
            return true;
        } else {
            return false;
        }
    }

    // 菜单的显示与隐藏动画
    private void initMenuAnim() {
        // All four animations are created together, so one null check covers them.
        if (mTopInAnim != null) {
            return;
        }
        mTopInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        mTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        mBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        // Page touches are disabled from the start of the bottom-in animation and re-enabled at
        // the end of the bottom-out animation, so the page cannot turn while the menu is open.
        mBottomInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
                readView.setCanTouch(false);
            }
        });
        mBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        mBottomOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                readView.setCanTouch(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Closing takes 200 ms; the opening durations come from the animation resources.
        mTopOutAnim.setDuration(200);
        mBottomOutAnim.setDuration(200);
    }

    // 显示系统栏
    private void showSystemBar() {
        // The navigation bar is shown again only when isFullScreen is set.
        SystemBarUtils.showUnStableStatusBar(this);
        if (isFullScreen) {
            SystemBarUtils.showUnStableNavBar(this);
        }
    }

    // 隐藏系统栏
    private void hideSystemBar() {
        SystemBarUtils.hideUnStableStatusBar(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // With isDrawSortDown true the list is in natural order; pressing reverses the layout
            // and stacks from the end so later chapters come first, and the label then offers
            // natural order again.
            case R.id.lly_sort:
                if (isDrawSortDown) {
                    ivDrawSort.setImageResource(R.mipmap.icon_draw_up);
                    tvDrawSort.setText("正序");
                    isDrawSortDown = false;
                    layout = (LinearLayoutManager) readRvSection.getLayoutManager();
                    layout.setStackFromEnd(true);//列表再底部开始展示，反转后由上面开始展示
                    layout.setReverseLayout(true);//列表翻转
                    readRvSection.setLayoutManager(layout);
                    sectionAdapter.notifyDataSetChanged();
                } else {
                    ivDrawSort.setImageResource(R.mipmap.icon_draw_down);
                    tvDrawSort.setText("倒序");
                    isDrawSortDown = true;
                    layout = (LinearLayoutManager) readRvSection.getLayoutManager();
                    layout.setStackFromEnd(false);
                    layout.setReverseLayout(false);//列表翻转
                    readRvSection.setLayoutManager(layout);
                    sectionAdapter.notifyDataSetChanged();
                }
                sectionAdapter.notifyDataSetChanged();
                break;
            // Opening the chapter drawer also closes the menu.
            case R.id.read_tv_category:
                readDrawer.openDrawer(readSide);
                if (appBar.getVisibility() == View.VISIBLE) {
                    hideReadMenu();
                }
                break;
            // The new state is decided inside toggleNightMode from the stored preference.
            case R.id.read_tv_night_mode://夜间
                toggleNightMode(!readTvNightMode.isSelected());
                break;
            // Both setting buttons close the menu before showing their dialog.
            case R.id.read_tv_setting://设置
                toggleMenu(true);
                openReadSetting(this);
                break;
            case R.id.read_tv_light_mode://灯光
                toggleMenu(true);
                openReadLightSetting(this);
                break;
            case R.id.read_tv_pre_chapter:
                getPresenter().prevSection();
                break;
            case R.id.read_tv_next_chapter:
                getPresenter().nextSection();
                break;
            // Ignored while an ad-free period is running. A completed reward video starts a new
            // ad-free period; onResume hides the banner and reloads when it finds that period
            // after a pause.
            case R.id.stv_insert_remove_ad:
                if (FormatTime.isNoShowReadAd()) return;
                AdFactory.getInstance().loadSDKReward(this, "REWARD_AD_ID_PLACEHOLDER", new FactoryCallBack() {
                    @Override
                    public void onSuccess() {
                        FormatTime.setExpriredDate();
                    }

                    @Override
                    public void onError() {
                        ToastUtil.showToast("解锁失败，请重试!");
                    }
                });
                break;
            // Code 2 makes addBookShelfSuccess hide this button and close the menu.
            case R.id.tv_add_book:
                getPresenter().addBookShelf(2);
                break;
            // Feedback (style 0) and report (style 1) use the last read chapter index, or 0 when
            // none above 0 is stored.
            case R.id.tv_feed_book:
                if (mBookTb.getLatestReadSection() > 0) {
                    jumpToActivity(mBookTb.getLatestReadSection(), 0);
                } else {
                    jumpToActivity(0, 0);
                }
                popupWindow.dismiss();
                break;
            case R.id.tv_report:
                if (mBookTb.getLatestReadSection() > 0) {
                    jumpToActivity(mBookTb.getLatestReadSection(), 1);
                } else {
                    jumpToActivity(0, 1);
                }
                popupWindow.dismiss();
                break;
            // Only the id is copied into a new Book for the detail page.
            case R.id.tv_book_detail:
                if (mBookTb != null) {
                    Book book = new Book();
                    book.setId(mBookTb.getId());
                    AppRouter.showBookDetailActivityNew(ReadActivity.this, book);
                }
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    //夜间模式切换
    private void toggleNightMode(boolean isNight) {
        // The branch follows the stored preference: night turns on when it is off, and off
        // otherwise. Colors are applied, the page redrawn, and the page view's resulting colors
        // saved as the reader defaults.
        if (!PreferencesHelper.getInstance().isNightMode()) {
            PreferencesHelper.getInstance().setNightMode(true);
            readTvNightMode.setSelected(true);
            readTvNightMode.setTextColor(getResources().getColor(R.color.read_menu_text_color_select));
            setBackgroundColor(ReadTheme.NIGHT.getPageBackground(), ReadTheme.NIGHT.getTextColor());
            readView.refreshPage();
            ReaderSettingManager.getInstance().setPageBackground(readView.getPageBackground());
            ReaderSettingManager.getInstance().setTextColor(readView.getTextColor());
            if (flAdNight != null) {
                flAdNight.setVisibility(View.VISIBLE);
            }
            if (flLockNight != null) {
                flLockNight.setVisibility(View.VISIBLE);
            }
        } else {
            //白天模式
            PreferencesHelper.getInstance().setNightMode(false);
            readTvNightMode.setSelected(false);
            readTvNightMode.setTextColor(getResources().getColor(R.color.read_menu_text_color));
            setBackgroundColor(ReadTheme.WHITE.getPageBackground(), ReadTheme.WHITE.getTextColor());
            readView.refreshPage();
            ReaderSettingManager.getInstance().setPageBackground(readView.getPageBackground());
            ReaderSettingManager.getInstance().setTextColor(readView.getTextColor());
            if (flAdNight != null) {
                flAdNight.setVisibility(View.GONE);
            }
            if (flLockNight != null) {
                flLockNight.setVisibility(View.GONE);
            }
        }
        // After either branch the lock overlay and cover restyle to the theme matching the new
        // colors.
        setLockTheme(ReadTheme.getReadTheme(readView.getPageBackground(),readView.getTextColor()));
    }

    // 初始化 底部的日夜间 文字
    private void initBottomNightView() {
        //判断是否是夜间模式
        boolean isNight = PreferencesHelper.getInstance().isNightMode();
        // Sets the night button from the stored preference when the screen opens; toggleMenu
        // repeats this each time the menu opens.
        if (isNight) {
            readTvNightMode.setSelected(true);
            readTvNightMode.setTextColor(getResources().getColor(R.color.read_menu_text_color_select));
        } else {
            readTvNightMode.setSelected(false);
            readTvNightMode.setTextColor(getResources().getColor(R.color.read_menu_text_color));
        }
    }

    // 设置阅读背景
    private void setBackgroundColor(int pageColor, int textColor) {
        // Colors both the page content and the view background, and the banner container so it
        // matches.
        readView.setPageBackground(pageColor);
        readView.setBackgroundColor(pageColor);
        readView.setTextColor(textColor);
        bannerContainer.setBackgroundColor(pageColor);
    }

    private ReaderSettingDialog mReadSettingDialog;
    private ReaderAutoDialog readerAutoDialog;

    // 打开设置
    private void openReadSetting(Context context) {
        // Created once and reused; its theme index 0..5 maps to the lock overlay themes, and any
        // other index leaves them unchanged.
        if (mReadSettingDialog == null) {
            mReadSettingDialog = new ReaderSettingDialog(context, readView, tvPrice, tvCoins, payItem);
            mReadSettingDialog.setOnThemeChangeListener(new ReaderSettingDialog.onThemeChangeListener() {
                @Override
                public void onChangeThemeListener(int type) {

                    switch (type) {
                        case 0:
                            setLockTheme(ReadTheme.WHITE);
                            break;
                        case 1:
                            setLockTheme(ReadTheme.GREEN);
                            break;
                        case 2:
                            setLockTheme(ReadTheme.AMBER);
                            break;
                        case 3:
                            setLockTheme(ReadTheme.BROWN);
                            break;
                        case 4:
                            setLockTheme(ReadTheme.BLACK);
                            break;
                        case 5:
                            setLockTheme(ReadTheme.IMGTwo);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        mReadSettingDialog.show();
    }

    /**
     * Brightness dialog, also created once and reused.
     */
    private void openReadLightSetting(Context context) {
        if (readerSettingLightDialog == null) {
            readerSettingLightDialog = new ReaderSettingLightDialog(context, readView);
        }
        readerSettingLightDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open menu first; only the next back starts the exit flow.
        if (appBar.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
        } else {
            backPressed();
        }
    }

    /**
     * Every exit path ends here after the closing ad.
     */
    private void finishActivity() {
        if (jumpMain) {
            startActivity(new Intent(ReadActivity.this, MainActivity.class));
        }
        finish();
    }

    private void backPressed() {
        // The shelf prompt appears at most once per screen: if it was already shown, or the book
        // is known to be on the shelf, back plays the closing full-screen ad and finishes whether
        // the ad succeeds or fails.
        if (isShowCollectionDialog || bookDetailBean != null && bookDetailBean.isAddShelf()) {
            AdFactory.getInstance().requestFinishDetailFullScreenVideoAd(ReadActivity.this, new FactoryCallBack() {

                @Override
                public void onSuccess() {
                    finishActivity();
                }

                @Override
                public void onError() {
                    finishActivity();
                }
            });
        } else {
            showCollectionDialog();
        }
    }

    private boolean isShowCollectionDialog = false;

    /**
     * Asks whether to add the book to the shelf. Accepting adds it with code 1, which finishes the
     * reader in addBookShelfSuccess; any dismissal, accepted or not, also requests the closing ad
     * and finishes.
     */
    private void showCollectionDialog() {
        new MaterialDialog.Builder(this)
                .title("加入书架")
                .content("是否将《" + mBookTb.getName() + "》加入书架")
                .positiveText("加入")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog,
                                        DialogAction which) {
                        getPresenter().addBookShelf(1);
                        ToastUtil.showToast("已加入书架");
                    }
                })
                .negativeText("取消")
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        AdFactory.getInstance().requestFinishDetailFullScreenVideoAd(ReadActivity.this, new FactoryCallBack() {

                            @Override
                            public void onSuccess() {
                                finishActivity();
                            }

                            @Override
                            public void onError() {
                                finishActivity();
                            }
                        });

                    }
                }).show();
        // Set right after show so a later back press skips the prompt.
        isShowCollectionDialog = true;
    }

    @Override
    protected boolean isEnableSlideFinish() {
        return false;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showContent() {
    }

    @Override
    public void showError(String msg) {
    }

    /**
     * The shelf update event is posted on every destroy so the home shelf can refresh.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出时，将实时更新首页书架
        EventBus.getDefault().post(new UpdateBook(0));
        if (EventBus.getDefault().isRegistered(ReadActivity.this)) {
            EventBus.getDefault().unregister(ReadActivity.this);
        }
        // The banner exists only when onCreate loaded it.
        if (mBannerAd != null){
            mBannerAd.destroy();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("onRestart", "onRestart ");
        boolean isShowInsertAd = SwitchUtil.isShowReadInsertAd();
        // 从阅读页自己打开的页面（支付、全屏广告、看视频、反馈等）回来时 isRestarts 为 false，不弹插屏；onResume 末尾复位
        if (!isShowInsertAd) return;
        // The insert ad appears on restart only when its switch is on, no ad-free period is
        // running and isRestarts is still true; the ad id is passed through unchanged.
        if (isRestarts && !FormatTime.isNoShowReadAd()) {
            AdFactory.getInstance().loadInteractionAd("558da2f448a4dab4", ReadActivity.this, null);
        }
    }

    /**
     * Bottom banner ad kept for release in onDestroy; null when the banner is switched off.
     */
    private DBannerNtAd mBannerAd;

    @Override
    public void loadBannerAd(String adType) {
        // Maps the server ad type: "1" shows nothing, "2" and "3" open the full-screen ad page in
        // styles 2 and 3 with the current page background, and any other value does nothing.
        // Returns at once when content ads are switched off.
        if (!SwitchUtil.isShowReadContentAd()) return;
        int type = -1;
        switch (adType) {
            case "1":
                type = 0;
                break;
            case "2":
                type = 1;
                break;
            case "3":
                type = 2;
                break;
            default:
                break;
        }
        switch (type) {
            case 0:

                break;
            case 1:
                // Returning from the full-screen ad page must not show the insert ad.
                isRestarts = false;
                AppRouter.showAdBannerFullActivity(ReadActivity.this, readView.getPageBackground(), 2);
                break;
            case 2:
                isRestarts = false;
                AppRouter.showAdBannerFullActivity(ReadActivity.this, readView.getPageBackground(), 3);
                break;

            default:
                break;
        }
    }

    @Override
    public void showFirstTips() {
        // Shown at most once: the preference flag is written before the tips appear. The tip layer
        // opens together with the menu and hides itself on tap.
        if (PreferencesUtils.getBoolean(SHOW_TIPS, false)) {
            return;
        }
        PreferencesUtils.putBoolean(SHOW_TIPS, true);
        tipItem.setVisibility(View.VISIBLE);
        toggleMenu(true);
        tipItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipItem.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void setShowImplantAd(boolean isShow, String id) {
        // Only a false flag changes views here: both center insert containers are hidden.
        if (!isShow) {
            adCenterInsert.setVisibility(View.GONE);
            rlCenterInsert.setVisibility(View.GONE);
        }
    }

    /**
     * pos codes where the add came from: 0 is silent, 1 shows a toast and finishes the reader, 2
     * shows a toast, hides the button and closes the menu, and 3 hides the button without a toast.
     * The cached detail is marked as on the shelf so the exit prompt is skipped.
     */
    @Override
    public void addBookShelfSuccess(int pos) {
        if (bookDetailBean != null) {
            bookDetailBean.setAddShelf(true);
        }
        if (pos != 0 && pos != 3) {
            ToastUtil.showToast("已加入书架");
        }
        if (pos == 3) {//隐藏按钮
            tvAddBook.setVisibility(View.GONE);
        }
        if (pos == 2) {//隐藏按钮，并且关闭菜单
            tvAddBook.setVisibility(View.GONE);
            toggleMenu(true);
        }
        if (pos == 1) {//从退出弹窗加入书架后关闭页面
            finish();
        }
    }


    /**
     * Stores the book detail and fills the cover page shown as the first page. The detail is
     * stored before the null check, so a null detail clears the shelf state used by the menu and
     * exit paths.
     */
    @Override
    public void setShowPageAndRed(BookDetailBean.DataBean bookDetailBean) {
        this.bookDetailBean = bookDetailBean;
        if (bookDetailBean == null || bookDetailBean.getBook() == null) {
            return;
        }
        ImageView ivDirection = coverPageView.findViewById(R.id.iv_direction);
        TextView tvScrollDirection = coverPageView.findViewById(R.id.tv_scroll_direction);
        // In scroll mode the hint arrow turns 90 degrees and the text asks to swipe up.
        if (ReaderSettingManager.getInstance().getPageMode() == PageView.PAGE_MODE_SCROLL) {
            ivDirection.setRotation(90);
            tvScrollDirection.setText("向上滑动看书");
        }

        // The swipe hint shows once per screen and hides after 3 seconds or on the first touch of
        // the page.
        if (!isShowToast) {
            isShowToast = true;
            llToast.setVisibility(View.VISIBLE);
            mMyHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (llToast != null) {
                        llToast.setVisibility(View.GONE);
                    }
                }
            }, 3000);
        }
        ImageView ivBgImage = coverPageView.findViewById(R.id.iv_bg_image);
        Glide.with(ReadActivity.this).load(bookDetailBean.getBook().getBookImg()).into(ivBgImage);
        tvCoverTitle.setText(bookDetailBean.getBook().getBookName());
        tvInfo.setText(bookDetailBean.getBook().getBookIntro());
        // The author line joins author, category and formatted word count with a middle dot,
        // skipping an empty category. The word-count part always ends with the 字 suffix, so it is
        // never empty; for example author A and type T give A·T·, followed by the count with 字.
        String wordTotal = StringUtils.formatCount(bookDetailBean.getBook().getBookWordNum()) + "字";
        String typeName = bookDetailBean.getBook().getBookTypeName();
        StringBuffer authorLine = new StringBuffer();
        authorLine.append(bookDetailBean.getBook().getBookAutor());
        if (!TextUtils.isEmpty(typeName)) {
            authorLine.append("·");
            authorLine.append(typeName);
        }
        if (!TextUtils.isEmpty(wordTotal)) {
            authorLine.append("·");
            authorLine.append(wordTotal);
        }
        tvAuthor.setText(authorLine.toString());
        // A book opened with the from-shelf flag but reported as not on the shelf is added back
        // silently with code 0.
        if (this.bookDetailBean != null && !this.bookDetailBean.isAddShelf()) {
            if (isFromCase) {
                getPresenter().addBookShelf(0);
            }
        }
        mBookTb.setIsFinished(bookDetailBean.getBook().isFinish());
        txtTitle.setText(bookDetailBean.getBook().getBookName());
        tvDrawStatus.setText(StringUtil.getFinishString(ReadActivity.this, bookDetailBean.getBook().isFinish()));
        // When the user has no stored preference, the book's channel sets one: channel "1" stores
        // gender "1", channel "2" stores "0", and other values store nothing.
        String channelName = this.bookDetailBean.getBook().getChannelName();
        if (!TextUtils.isEmpty(channelName) && !GenderUtil.isSetUserLike()) {
            switch (channelName) {
                case "1":
                    GenderUtil.setGender("1");
                    break;
                case "2":
                    GenderUtil.setGender("0");
                    break;
                default:
                    break;
            }
        }
        // The URL and shelf flag are kept for the download flow; downloadBook replaces the URL
        // with the one the server returns.
        downloadUrl = bookDetailBean.getBookZipUrl();
        isAndCase=bookDetailBean.isAddShelf();
    }

    boolean isShowUndercarriageDialog = false;

    /**
     * Shown at most once per screen even if reported repeatedly.
     */
    @Override
    public void showUndercarriageDialog() {
        if (isShowUndercarriageDialog) return;
        isShowUndercarriageDialog = true;
        AppRouter.showUndercarriageDialog(this);
    }

    /**
     * Opens the book-end page with the last chapter's section and volume ids, which needs a
     * non-empty chapter list; without a network only a toast appears.
     */
    @Override
    public void onBookEnd() {
        if (WifiUtils.hasConnect(ReadActivity.this)) {
            AppRouter.showFinishActivity(ReadActivity.this,
                    mBookTb.getId(),
                    mBookTb.getName(),
                    mBookTb.getIsFinished(),
                    sectionAdapter.getData().get(sectionAdapter.getData().size() - 1).getSectionId(),
                    sectionAdapter.getData().get(sectionAdapter.getData().size() - 1).getVolumeId());
        } else {
            ToastUtil.showToastLong("网络异常！请确保网络连接正常");
        }
    }

    /**
     * 下载进度的回调通知
     */
    @Override
    public void download(int progress, int downloadStatus) {
        // May be called off the main thread; the message carries the percentage in arg1 and the
        // status in arg2 and is handled on the main looper.
        Message msg = mMyHandler.obtainMessage(UPDATE_DOWNLOAD_PROGRESS);
        msg.arg1 = progress;
        msg.arg2 = downloadStatus;
        mMyHandler.sendMessage(msg);
    }

    /**
     * 更新下载的进度百分比
     */
    private static class MyHandler extends Handler {
        /**
         * The handler refers to the activity only weakly; once it has been collected, progress
         * messages are dropped.
         */
        private final WeakReference<ReadActivity> mActivity;

        private MyHandler(ReadActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final ReadActivity readActivity = mActivity.get();
            if (readActivity != null) {
                switch (msg.what) {
                    case UPDATE_DOWNLOAD_PROGRESS:
                        // Status 1 shows the percentage; status 2 marks the book downloaded,
                        // disables further downloads and re-enables the click guard; any other
                        // status resets the label to the idle text.
                        if (msg.arg2 == 1) {
                            readActivity.tvDownload.setText("下载 (" + msg.arg1 + "%)");
                        } else if (msg.arg2 == 2) {
                            readActivity.canClickDownload = true;
                            readActivity.canDownload = false;
                            readActivity.tvDownload.setText("已下载");
                        } else {
                            readActivity.tvDownload.setText("下载");
                        }
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Handles the back, unlock, auto-read, download and more-menu buttons.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                backPressed();
                break;
            // A manual click clears any deferred unlock and starts the unlock video now.
            case R.id.btn_video_lock:
                CountEventHelper.onEvent(ReadActivity.this, "chapterUnlock_click", "章节解锁点击数");
                Log.d("11212", "onViewClicked: " + flLockAd.getChildCount());
                isShowUnlockReward = false;
                clickUnLockChapter();
                break;
            // The auto-read dialog is created on first use; the center tap in initView shows it
            // only once it exists.
            case R.id.read_tv_auto:
                if (readerAutoDialog == null) {
                    readerAutoDialog = new ReaderAutoDialog(this, readView);
                }
                setReadAuto();
                break;
            case R.id.tv_download:
                requestPermission();
                break;
            case R.id.tv_more_menu:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    // Right-aligns the popup 14 dp from the app bar's right edge and 5 dp below
                    // it. Example at density 3 with a 1080 px bar: x = 1080 - 42 - 276 = 762.
                    popupWindow.showAsDropDown(appBar, appBar.getWidth()
                                    - DensityUtil.dp2px(this, 14)
                                    - DensityUtil.dp2px(this, 92),
                            DensityUtil.dp2px(this, 5));
                }
                break;
            default:
                break;
        }
    }

    // 处理自动翻页的点击事件
    private void setReadAuto() {
        // Starting switches the page view to scroll mode and uses the saved speed; pressing again
        // stops. Nothing happens when the page view reports it cannot auto-read.
        if (readView.isCanAuto()) {
            if (!readView.isAuto()) {
                toggleMenu(true);

                readView.setPageAnimMode(PageView.PAGE_MODE_SCROLL);
                readView.startAuto(ReaderSettingManager.getInstance().getAutoSpeed());
            } else {
                //停止自动翻页
                readView.stopAuto();
            }
        }
    }

    /**
     * 请求权限
     */
    private void requestPermission() {
        // If storage permission was asked for before and is still denied, a toast points to system
        // settings instead of asking again. Otherwise the request is recorded and made, and only a
        // grant continues to the download.
        if (PermissionUtils.isApply(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission
                    .WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, "请先在系统设置里打开存储权限", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // 保存权限标记
        PermissionUtils.savePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AndPermission.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        goDownload();
                    }
                }).onDenied(new Action() {
            @Override
            public void onAction(List<String> permissions) {
            }
        }).start();
    }

    /**
     * 书籍下载 流程
     */
    private void goDownload() {
        // 判断是否已经下载过（或正在下载）
        if (canDownload) {
            // canDownload blocks a book already downloaded; canClickDownload blocks a second
            // request while one is in progress and is restored on failure or completion.
            if (canClickDownload) {
                canClickDownload = false;
                downloadBook(mBookTb.getId());
            }
        }
    }

    /**
     * 下载书籍
     */
    private void downloadBook(String bookId) {
        // Fetches the archive URL off the main thread with up to three retries 3 seconds apart,
        // then hands it with the shelf flag to the presenter's download; progress comes back
        // through download().
        tvDownload.setText("下载中~~");
        toggleMenu(true);
        // 1. 获取书籍下载地址
        HttpDataManager.getInstance().dealBookZip(bookId)
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure after all retries re-enables the download button.
                        ToastUtil.showToast("下载失败，稍后重试");
                        canClickDownload = true;
                        Log.i("BookDownload", "---------error---->>>" + e.getMessage());
                    }

                    @Override
                    public void onNext(ResultBean result) {
                        // The log prints the URL held before this response; the next line replaces
                        // it with the server value.
                        Log.i("BookDownload", "------------->>>" + downloadUrl);
                        downloadUrl = (String) result.getData();
                        // 2. 下载文件到本地
                        getPresenter().download(downloadUrl, mBookTb.getId(), isAndCase);
                    }
                });
    }


    /**
     * 跳转反馈页面
     */
    private void jumpToActivity(final int index, int style) {
        // Style 0 opens feedback, any other value the report page; both receive the book and the
        // chapter at index, so index must lie within the chapter list.
        Intent intent;
        if (style == 0) {
            intent = new Intent(ReadActivity.this, ReadFeedbackActivity.class);
        } else {
            intent = new Intent(ReadActivity.this, ReportActivity.class);
        }
        intent.putExtra("bookId", mBookTb.getId());
        intent.putExtra("chapterId", sectionAdapter.getData().get(index).getSectionId());
        intent.putExtra("bookName", mBookTb.getName());
        intent.putExtra("chapterName",sectionAdapter.getData().get(index).getSectionName());
        isRestarts = false;
        ReadActivity.this.startActivityForResult(intent, 10000);
    }

    /**
     * 护眼模式
     */
    protected void initEye() {
        // Adds a full-size overlay above the content view; it stays transparent and only tints
        // when eye protection is on.
        content = findViewById(android.R.id.content);

        viewEye = new FrameLayout(this);
        viewEye.setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // 设置flag
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        content.addView(viewEye, params);
        if (ReaderSettingManager.getInstance().isEyeProtection()) {
            openEye();
        }
    }

    /**
     * 开启护眼模式
     */
    public void openEye() {
        // Eye protection uses a fixed filter strength of 30.
        if (viewEye != null) {
            viewEye.setBackgroundColor(getFilterColor(30));
        }
    }

    /**
     * 关闭护眼模式
     */
    public void closeEye() {
        if (viewEye != null) {
            viewEye.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Maps a strength to a warm translucent tint. The value is clamped to 10..80 and scaled to c =
     * filter / 80. Example with 30: c = 0.375, giving alpha 67, red 128, green 116, blue 37. At 80
     * the tint reaches alpha 180 with color (10, 10, 0).
     */
    public int getFilterColor(int filter) {
        if (filter < 10) {
            filter = 10;
        } else if (filter > 80) {
            filter = 80;
        }
        float c = (float) filter / 80;

        int a = (int) (180 * c);
        int r = (int) (200 - 190 * c);
        int g = (int) (180 - 170 * c);
        int b = (int) (60 - 60 * c);
        return Color.argb(a, r, g, b);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys turn pages only when the setting is on and the lock overlay is hidden; the
        // page view's result decides whether the key is consumed. In all other cases the key goes
        // to the default handling, so the volume changes.
        boolean isVolumeTurnPage = ReaderSettingManager.getInstance().isVolumeTurnPage();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP://音量上 上翻页
                if (isVolumeTurnPage) {
                    if (ll_touch.getVisibility() != View.VISIBLE) {
                        return readView.autoPrevPage();
                    } else {
                        break;
                    }
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN://音量下 下翻页
                if (isVolumeTurnPage) {
                    if (ll_touch.getVisibility() != View.VISIBLE) {
                        return readView.autoNextPage();
                    } else {
                        break;
                    }
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @BindView(R.id.view_setting_status)
    View viewSettingStatus;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.tv_draw_status)
    TextView tvDrawStatus;
    @BindView(R.id.stv_insert_remove_ad)
    ShapeTextView stvInsertRemoveAd;


    /**
     * Expects the view's background to be a GradientDrawable; sets a 1 px stroke and the same text
     * color. A null view is skipped.
     */
    private void setBackColor(TextView tv, int color) {
        if (tv == null) return;
        GradientDrawable background = (GradientDrawable) tv.getBackground();
        background.setStroke(1, color);
        tv.setTextColor(color);
    }

    /**
     * Restyles the lock overlay and cover page for a theme. The night banner is hidden first and
     * shown again only for NIGHT; the lock's dark layer is shown for BLACK and NIGHT only.
     */
    private void setLockTheme(ReadTheme theme) {
        nightBanner.setVisibility(View.GONE);
        // The ad page views exist only after findView; before that their backgrounds are skipped.
        if (rlAdChapter != null) {
            rlAdChapter.setBackgroundColor(theme.getPageBackground());
            linearCenterInsert.setBackgroundColor(theme.getPageBackground());
            rlCenterInsertAd.setBackgroundColor(theme.getPageBackground());
        }
        switch (theme) {
            case WHITE:
                ivLock.setImageResource(R.mipmap.icon_chapter_lock);
                llVideoLock.setBackgroundResource(R.color.read_theme_white_page_background);
                tvVideoLock.setTextColor(getResources().getColor(R.color.video_lock_content_color0));
                stvVideoLock.setTextColor(getResources().getColor(R.color.video_lock_btn_color0));
                setBackColor(stvVideoLock, getResources().getColor(R.color.video_lock_btn_solid_color0));
                tv_content_intros_lock.setTextColor(getResources().getColor(R.color.video_lock_content_color0));
                flLockNight.setVisibility(View.GONE);
                if (rlCoverBg != null) {
                    rlCoverBg.setBackgroundResource(R.mipmap.bg_cover_1);
                    llCoverImage.setBackgroundResource(R.drawable.bg_cover_img_radius);
                    tvCoverTitle.setTextColor(getResources().getColor(R.color.text_cover_color_first));
                    tvInfo.setTextColor(getResources().getColor(R.color.text_cover_color_first));
                    tvInfoTitle.setTextColor(getResources().getColor(R.color.text_cover_color_first));
                    tvAuthor.setTextColor(getResources().getColor(R.color.text_cover_color_second));
                    tvDesc.setTextColor(getResources().getColor(R.color.text_cover_color_third));
                }
                break;
            case GREEN:
                ivLock.setImageResource(R.mipmap.icon_chapter_lock2);
                llVideoLock.setBackgroundResource(R.color.read_theme_green_page_background);
                tvVideoLock.setTextColor(getResources().getColor(R.color.video_lock_content_color2));
                stvVideoLock.setTextColor(getResources().getColor(R.color.video_lock_btn_color2));
                setBackColor(stvVideoLock, getResources().getColor(R.color.video_lock_btn_solid_color2));
                tv_content_intros_lock.setTextColor(getResources().getColor(R.color.video_lock_content_color2));
                flLockNight.setVisibility(View.GONE);
                if (rlCoverBg != null) {
                    rlCoverBg.setBackgroundResource(R.mipmap.bg_cover_2);
                    llCoverImage.setBackgroundResource(R.drawable.bg_cover_img_radius2);
                    tvCoverTitle.setTextColor(getResources().getColor(R.color.text_cover_color_first2));
                    tvInfo.setTextColor(getResources().getColor(R.color.text_cover_color_first2));
                    tvInfoTitle.setTextColor(getResources().getColor(R.color.text_cover_color_first2));
                    tvAuthor.setTextColor(getResources().getColor(R.color.text_cover_color_second2));
                    tvDesc.setTextColor(getResources().getColor(R.color.text_cover_color_third2));
                }
                break;
            case AMBER:
                ivLock.setImageResource(R.mipmap.icon_chapter_lock1);
                llVideoLock.setBackgroundResource(R.color.read_theme_amber_page_background);
                tvVideoLock.setTextColor(getResources().getColor(R.color.video_lock_content_color1));
                stvVideoLock.setTextColor(getResources().getColor(R.color.video_lock_btn_color1));
                setBackColor(stvVideoLock, getResources().getColor(R.color.video_lock_btn_solid_color1));
                tv_content_intros_lock.setTextColor(getResources().getColor(R.color.video_lock_content_color1));
                flLockNight.setVisibility(View.GONE);
                if (rlCoverBg != null) {
                    rlCoverBg.setBackgroundResource(R.mipmap.bg_cover_3);
                    llCoverImage.setBackgroundResource(R.drawable.bg_cover_img_radius3);
                    tvCoverTitle.setTextColor(getResources().getColor(R.color.text_cover_color_first3));
                    tvInfo.setTextColor(getResources().getColor(R.color.text_cover_color_first3));
                    tvInfoTitle.setTextColor(getResources().getColor(R.color.text_cover_color_first3));
                    tvAuthor.setTextColor(getResources().getColor(R.color.text_cover_color_second3));
                    tvDesc.setTextColor(getResources().getColor(R.color.text_cover_color_third3));
                }
                break;
            case BROWN:
                ivLock.setImageResource(R.mipmap.icon_chapter_lock1);
                llVideoLock.setBackgroundResource(R.color.read_theme_brown_page_background);
                tvVideoLock.setTextColor(getResources().getColor(R.color.video_lock_content_color3));
                stvVideoLock.setTextColor(getResources().getColor(R.color.video_lock_btn_color3));
                setBackColor(stvVideoLock, getResources().getColor(R.color.video_lock_btn_solid_color3));
                tv_content_intros_lock.setTextColor(getResources().getColor(R.color.video_lock_content_color3));
                flLockNight.setVisibility(View.GONE);
                if (rlCoverBg != null) {
                    rlCoverBg.setBackgroundResource(R.mipmap.bg_cover_1);
                    llCoverImage.setBackgroundResource(R.drawable.bg_cover_img_radius);
                    tvCoverTitle.setTextColor(getResources().getColor(R.color.text_cover_color_first));
                    tvInfo.setTextColor(getResources().getColor(R.color.text_cover_color_first));
                    tvInfoTitle.setTextColor(getResources().getColor(R.color.text_cover_color_first));
                    tvAuthor.setTextColor(getResources().getColor(R.color.text_cover_color_second));
                    tvDesc.setTextColor(getResources().getColor(R.color.text_cover_color_third));
                }
                break;
            // BLACK uses one text color for every lock text and for the button stroke.
            case BLACK:
                ivLock.setImageResource(R.mipmap.icon_chapter_lock4);
                llVideoLock.setBackgroundResource(R.color.read_theme_pic_white_page_background);
                tvVideoLock.setTextColor(getResources().getColor(R.color.read_theme_pic_white_text));
                stvVideoLock.setTextColor(getResources().getColor(R.color.read_theme_pic_white_text));
                setBackColor(stvVideoLock, getResources().getColor(R.color.read_theme_pic_white_text));
                tv_content_intros_lock.setTextColor(getResources().getColor(R.color.read_theme_pic_white_text));
                flLockNight.setVisibility(View.VISIBLE);
                if (rlCoverBg != null) {
                    rlCoverBg.setBackgroundResource(R.mipmap.bg_cover_1);
                    llCoverImage.setBackgroundResource(R.drawable.bg_cover_img_radius);
                    tvCoverTitle.setTextColor(getResources().getColor(R.color.text_cover_color_first));
                    tvInfo.setTextColor(getResources().getColor(R.color.text_cover_color_first));
                    tvInfoTitle.setTextColor(getResources().getColor(R.color.text_cover_color_first));
                    tvAuthor.setTextColor(getResources().getColor(R.color.text_cover_color_second));
                    tvDesc.setTextColor(getResources().getColor(R.color.text_cover_color_third));
                }
                break;

            case IMGTwo:
                ivLock.setImageResource(R.mipmap.icon_chapter_lock3);
                llVideoLock.setBackgroundResource(R.color.read_theme_black_page_background);
                tvVideoLock.setTextColor(getResources().getColor(R.color.video_lock_content_color4));
                stvVideoLock.setTextColor(getResources().getColor(R.color.video_lock_btn_color4));
                setBackColor(stvVideoLock, getResources().getColor(R.color.video_lock_btn_solid_color4));
                tv_content_intros_lock.setTextColor(getResources().getColor(R.color.video_lock_content_color4));
                flLockNight.setVisibility(View.GONE);
                if (rlCoverBg != null) {
                    rlCoverBg.setBackgroundResource(R.mipmap.bg_cover_1);
                    llCoverImage.setBackgroundResource(R.drawable.bg_cover_img_radius);
                    tvCoverTitle.setTextColor(getResources().getColor(R.color.text_cover_color_first));
                    tvInfo.setTextColor(getResources().getColor(R.color.text_cover_color_first));
                    tvInfoTitle.setTextColor(getResources().getColor(R.color.text_cover_color_first));
                    tvAuthor.setTextColor(getResources().getColor(R.color.text_cover_color_second));
                    tvDesc.setTextColor(getResources().getColor(R.color.text_cover_color_third));
                }
                break;
            case NIGHT:
                ivLock.setImageResource(R.mipmap.icon_chapter_lock3);
                llVideoLock.setBackgroundResource(R.color.read_theme_night_page_background);
                tvVideoLock.setTextColor(getResources().getColor(R.color.video_lock_content_night_color));
                stvVideoLock.setTextColor(getResources().getColor(R.color.video_lock_btn_night_color));
                setBackColor(stvVideoLock, getResources().getColor(R.color.video_lock_btn_solid_night_color));
                tv_content_intros_lock.setTextColor(getResources().getColor(R.color.video_lock_content_night_color));
                flLockNight.setVisibility(View.VISIBLE);
                nightBanner.setVisibility(View.VISIBLE);
                if (rlCoverBg != null) {
                    rlCoverBg.setBackgroundResource(R.mipmap.bg_cover_1);
                    llCoverImage.setBackgroundResource(R.drawable.bg_cover_img_radius);
                    tvCoverTitle.setTextColor(getResources().getColor(R.color.read_theme_night_text));
                    tvInfo.setTextColor(getResources().getColor(R.color.read_theme_night_text));
                    tvInfoTitle.setTextColor(getResources().getColor(R.color.read_theme_night_text));
                    tvAuthor.setTextColor(getResources().getColor(R.color.read_theme_night_text));
                    tvDesc.setTextColor(getResources().getColor(R.color.read_theme_night_text));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set in onResume and read by dealUserReadTime on pause.
     */
    private long openReadTime = 0;

    /**
     * Reports reading time since the last resume and skips sessions under 10 seconds. Example:
     * resumed at t and paused at t + 65 400 ms gives 65 seconds; 9 500 ms gives 9 and nothing is
     * sent.
     */
    private void dealUserReadTime() {
        readSeconds = (int) ((System.currentTimeMillis() - openReadTime) / 1000);
        if (readSeconds < 10) return;
        getPresenter().dealUserReadTime(readSeconds, new FactoryCallBack() {
            @Override
            public void onSuccess() {
                readSeconds = 0;
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Prevents a second unlock video from starting; both ad callbacks reset it.
     */
    private volatile boolean isShowVideo = false;


    /**
     * Starts the unlock video at most once at a time. The position and chapter are captured before
     * the ad, so a chapter change during the video cannot change which chapter gets unlocked.
     */
    private void clickUnLockChapter() {
        if (isShowVideo) return;
        isShowVideo = true;
        isShowUnlockReward = false;
        final int position = currentPosition;
        final BookSectionItem bookSectionItem = sectionAdapter.getItem(position);
        isRestarts = false;
        AdFactory.getInstance().requestCSjUnLockFullSVideoAd(ReadActivity.this, new FactoryCallBack() {
            @Override
            public void onSuccess() {
                isShowVideo = false;
                // Both video outcomes report the unlock to the server, and both server outcomes
                // unlock locally, so the lock overlay is removed once the video closes; a server
                // failure is only logged and counted.
                getPresenter().insertUnlockChapter("" + bookSectionItem.getSectionId(), bookSectionItem.getVolumeId(), new CallBack() {
                    @Override
                    public void onSuccess(int coins) {
                        Log.i("解锁", "解锁接口调用成功");
                        unLockChapter(position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        CountEventHelper.onEvent(ReadActivity.this, "unlockAd_requset_fail", "解锁接口调用失败：message:" + e.getMessage());
                        Log.i("解锁", "解锁接口调用失败");
                        unLockChapter(position);
                    }
                });
            }

            @Override
            public void onError() {
                isShowVideo = false;
                Log.i("解锁", "观看视频失败");
                getPresenter().insertUnlockChapter("" + bookSectionItem.getSectionId(), bookSectionItem.getVolumeId(), new CallBack() {
                    @Override
                    public void onSuccess(int coins) {
                        Log.i("解锁", "解锁接口调用成功");
                        unLockChapter(position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        CountEventHelper.onEvent(ReadActivity.this, "unlockAd_requset_fail", "解锁接口调用失败：message:" + e.getMessage());
                        Log.i("解锁", "解锁接口调用失败");
                        unLockChapter(position);
                    }
                });
            }
        });
    }

    /**
     * Hides the lock overlay, restores page touches and clears the lock flag on lockNumber entries
     * from position on, skipping indexes outside the list. Example: position 10, lockNumber 3, 12
     * chapters: entries 10 and 11 unlock.
     */
    private void unLockChapter(int position) {
        llVideoLock.setVisibility(View.GONE);
        ll_touch.setVisibility(View.GONE);
        readView.setCanTouch(true);
        List<BookSectionItem> bookSectionItems = sectionAdapter.getData();
        for (int i = 0; i < lockNumber; i++) {
            int pos = position + i;
            if (pos < bookSectionItems.size() && pos >= 0) {
                bookSectionItems.get(pos).setIsUnlock(false);
            }
        }
        sectionAdapter.setNewData(bookSectionItems);
        sectionAdapter.notifyDataSetChanged();
    }
}
