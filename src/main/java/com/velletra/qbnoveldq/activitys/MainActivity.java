/*
 * Hosts the home screen's four bottom tabs, each a fragment added once under a tag equal to its
 * container view id and afterwards only shown or hidden. switchFragment recolors the tab bar, sets
 * the status bar font and records the current tab in nowPosition. Startup runs a chain: onCreate
 * shows the book store tab; then, only if a stored preference under hidePrivateDialog is non-null,
 * it requests version data, and the update dialog, a missing model or a dismissal leads to
 * showReward. A receiver registered in onCreate and unregistered in onDestroy uploads progress of
 * local books when the network returns. Back presses go to fragments first, then to an exit ad or
 * a two-second double-press guard.
 */
package com.velletra.qbnoveldq.activitys;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.theone.interfaces.common.admodel.AdConfigRecommends;
import com.common.theone.interfaces.common.factory.FactoryCallBack;
import com.common.theone.interfaces.common.factory.UpdateApkFactory;
import com.common.theone.interfaces.common.model.VersionUpdateModel;
import com.github.ikidou.fragmentBackHandler.BackHandlerHelper;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.reading.common.bean.IMEIBean;
import com.reading.common.entity.ResultBean;
import com.reading.common.entity.SyncBook;
import com.reading.common.https.HttpDataManager;
import com.reading.common.util.PreferencesUtils;
import com.reading.common.util.SystemUtil;
import com.reading.common.util.WifiUtils;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.ad.AdFactory;
import com.velletra.qbnoveldq.db.BookTb;
import com.velletra.qbnoveldq.db.DBManger;
import com.velletra.qbnoveldq.event.BookStoreTopEvent;
import com.velletra.qbnoveldq.event.CaseTopEvent;
import com.velletra.qbnoveldq.fragments.CaseNewFragment;
import com.velletra.qbnoveldq.fragments.MineFragment;
import com.velletra.qbnoveldq.interfaces.OnBookCaseEditListener;
import com.velletra.qbnoveldq.interfaces.OnSwitchFragmentListener;
import com.velletra.qbnoveldq.presentation.bookstores.BookstoresFragment;
import com.velletra.qbnoveldq.presentation.classify.ClassifyFragment;
import com.velletra.qbnoveldq.rx.SimpleSubscriber;
import com.velletra.qbnoveldq.util.CountEventHelper;
import com.velletra.qbnoveldq.util.DataConvertUtil;
import com.velletra.qbnoveldq.util.DisplayUtil;
import com.velletra.qbnoveldq.util.SwitchUtil;
import com.velletra.qbnoveldq.util.ToastUtil;
import com.velletra.qbnoveldq.view.HomeRewardDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves fragments through two listener interfaces: getBottomGroup and onVisible expose the bottom
 * tool bar, and onSwitch lets a fragment jump to the book store tab.
 */
public class MainActivity extends AppCompatActivity implements OnBookCaseEditListener, OnSwitchFragmentListener {

    @BindView(R.id.frame_main_case_imgView)
    AppCompatImageView imgMainCase;
    @BindView(R.id.frame_main_book_imgView)
    AppCompatImageView imgMainBook;
    @BindView(R.id.frame_main_classify_imgView)
    AppCompatImageView imgMainClassify;
    @BindView(R.id.frame_main_mine_imgView)
    AppCompatImageView imgMainMine;
    @BindView(R.id.linear_bottom)
    LinearLayout linearBottom;
    @BindView(R.id.view_top)
    View view_top;

    @BindView(R.id.frame_main_case_textView)
    TextView txtMainCase;
    @BindView(R.id.frame_main_book_textView)
    TextView txtMainBook;
    @BindView(R.id.frame_main_classify_textView)
    TextView txtMainClassify;
    @BindView(R.id.frame_main_mine_textView)
    TextView txtMainMine;
    @BindView(R.id.linear_tool)
    LinearLayout linearTool;

    @BindView(R.id.iv_home_reward)
    ImageView ivHomeReward;

    /**
     * Assigned in onCreate before the first switchFragment call, which depends on it for every
     * lookup and transaction.
     */
    private FragmentManager mFragmentManager;
    /**
     * Current tab index: 0 case, 1 book store, 2 classify, 3 mine. OnClick reads it before
     * switchFragment overwrites it, to spot a tap on the tab already shown.
     */
    private int nowPosition = 0;
    /**
     * Intent extra key read by onNewIntent, using the same 0 to 3 mapping as nowPosition.
     */
    public static final String checkPosition = "checkPosition";
    private MainActivityReceiver mainActivityReceiver = null;

    private IntentFilter intentFilter;
    /**
     * Added to the receiver's filter, but onReceive's switch has a case only for the connectivity
     * action.
     */
    private static final String ADD_WIDGET_FINISH_ACTION = "com.crazy.reading.ADD_WIDGET_FINISH";
    private static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Starts empty and is handed to BookstoresFragment.newInstance when the book store tab is
     * first created; nothing in this class adds to it.
     */
    private List<NativeExpressADView> unifiedADData = new ArrayList<>();
    /**
     * Kept so onDestroy can dismiss the reward dialog if it is still showing.
     */
    private HomeRewardDialog homeRewardDialog;
    static {
        // Static, so AppCompat may load vector drawables from resources once the class loads,
        // before any layout of this screen is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Zero animation ids suppress the transition animation when this screen appears.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        mFragmentManager = getSupportFragmentManager();
        // Sizes the placeholder view to the status bar height so ImmersionBar can use it as the
        // status bar background.
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStateBarHeight(this);
        view_top.setLayoutParams(layoutParams);
        ImmersionBar.with(this)
                .statusBarView(view_top)
                .statusBarDarkFont(true)
                .init();
        // Stores the device IMEI in a shared singleton for other code to read.
        IMEIBean.getInstance().setImei(SystemUtil.getIMEI(this));
        // The icon URL comes from the recommend entry reward_bottom_small_icon; OnClick opens that
        // same entry's getWeght value when the icon is tapped.
        Glide.with(this).load(AdConfigRecommends.getInstance().getRecommendModel("reward_bottom_small_icon").getLogUrl()).into(ivHomeReward);
        // The book store tab is the first tab created, so it is in place before the update chain
        // can show any dialog.
        switchFragment(R.id.frame_main_book);
        showPrivate();
        //注册监听网络的变化
        intentFilter = new IntentFilter();
        intentFilter.addAction(CONNECTIVITY_CHANGE_ACTION);
        intentFilter.addAction(ADD_WIDGET_FINISH_ACTION);
        mainActivityReceiver = new MainActivityReceiver();
        registerReceiver(mainActivityReceiver, intentFilter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra yields -1, and any value outside 0 to 3 leaves the current tab
        // unchanged; for example checkPosition 2 opens the classify tab.
        final int position = intent.getIntExtra(checkPosition, -1);
        switch (position) {
            case 0:
                switchFragment(R.id.frame_main_case);
                break;
            case 1:
                switchFragment(R.id.frame_main_book);
                break;
            case 2:
                switchFragment(R.id.frame_main_classify);
                break;
            case 3:
                switchFragment(R.id.frame_main_mine);
                break;
        }
    }

    @OnClick({R.id.frame_main_case, R.id.frame_main_book, R.id.frame_main_classify, R.id.frame_main_mine, R.id.iv_home_reward})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.frame_main_case:
                // This check runs before switchFragment because switchFragment resets nowPosition;
                // a second tap on the case tab posts a scroll-to-top event while the tab is
                // re-shown.
                if (nowPosition == 0) {
                    EventBus.getDefault().post(new CaseTopEvent());
                }
                switchFragment(R.id.frame_main_case);
                CountEventHelper.onEvent(this, "bottom_tab_click", "底部书架点击数");
                break;
            case R.id.frame_main_book:
                // As for the case tab, a repeated tap on the book store tab posts
                // BookStoreTopEvent; classify and mine have no such event.
                if (nowPosition == 1) {
                    EventBus.getDefault().post(new BookStoreTopEvent());
                }
                switchFragment(R.id.frame_main_book);
                CountEventHelper.onEvent(this, "bottom_tab_click", "底部书城点击数");
                break;
            case R.id.frame_main_classify:
                switchFragment(R.id.frame_main_classify);
                CountEventHelper.onEvent(this, "bottom_tab_click", "底部分类点击数");
                break;
            case R.id.frame_main_mine:
                switchFragment(R.id.frame_main_mine);
                CountEventHelper.onEvent(this, "bottom_tab_click", "底部我的点击数");
                break;
            case R.id.iv_home_reward:
                AgreementHtmlActivity.toWebView(this,AdConfigRecommends.getInstance().getRecommendModel("reward_bottom_small_icon").getWeght());
                break;
        }
    }

    boolean isGetData = false;

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * On success the fetched model goes to update; on error the update step is skipped and
     * showReward runs, so the reward step still follows a failed request.
     */
    private void appUpdate() {
        //更新升级
        UpdateApkFactory.getInstance().requestData(new FactoryCallBack() {
            @Override
            public void onSuccess() {
                update(UpdateApkFactory.getInstance().getVersionUpdateModel());
            }

            @Override
            public void onError() {
                showReward();
            }
        });
    }

    private void showPrivate() {
        // Any non-null stored value starts the chain; when the key is unset, onCreate shows
        // neither the update dialog nor the reward step.
        if (PreferencesUtils.getString("hidePrivateDialog") != null) {
            appUpdate();
        }
    }

    private void showReward() {
        // Called from network and dialog callbacks that can arrive after the activity has closed,
        // when showing a dialog on it would fail.
        if (isFinishing() || isDestroyed())
            return;
        // Only one of the two is shown at this step: with the reward switch on, the dialog decides
        // through showMainInsertAd whether the interstitial follows; otherwise the interstitial
        // loads directly if its own switch allows.
        if (SwitchUtil.isShowReward()) {
            homeRewardDialog = new HomeRewardDialog(this);
            homeRewardDialog.setCallBack(new HomeRewardDialog.CallBack() {
                @Override
                public void showMainInsertAd() {
                    if (SwitchUtil.isShowMainInsertAd()) {
                        AdFactory.getInstance().loadInteractionAd("558da2f448a4dab4", MainActivity.this, null);
                    }
                }
            });
            homeRewardDialog.show();

        } else {
            if (SwitchUtil.isShowMainInsertAd()) {
                AdFactory.getInstance().loadInteractionAd("558da2f448a4dab4", MainActivity.this, null);
            }
        }
    }

    //版本更新dialog
    private void update(VersionUpdateModel versionBean) {
        // As in showReward, no dialog once the activity is finishing. Without a version model there
        // is no update to offer, so the reward comes next as after closing the dialog.
        if (isFinishing() || isDestroyed())
            return;
        if (versionBean == null) {
            showReward();
            return;
        }
        // The title and version name views are looked up but never filled, so they keep their
        // layout text.
        final View view = View.inflate(this, R.layout.dialog_updated_hint, null);
        final TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
        final TextView tvVersionName = view.findViewById(R.id.tv_dialog_version_name);
        final TextView tvContents = view.findViewById(R.id.tv_dialog_version_contents);
        final ImageView imageDelete = view.findViewById(R.id.btn_dialog_cancel);
        final TextView tvUpdate = view.findViewById(R.id.btn_dialog_update);
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        // Touches outside the dialog are ignored for both forced and optional updates, so only the
        // buttons or Back can close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        // An empty or null message keeps the layout's default contents text.
        if (!TextUtils.isEmpty(versionBean.getMessage())) {
            tvContents.setText(versionBean.getMessage());
        }
        // For a forced update, removing the close button and disabling Back leaves the update
        // button as the only exit.
        if (versionBean.isForcedUpdate()) {
            imageDelete.setVisibility(View.GONE);
            dialog.setCancelable(false);
        } else {
            imageDelete.setVisibility(View.VISIBLE);
            // Back closes it like the close button.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    showReward();
                }
            });
        }
        //取消弹窗
        imageDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // dismiss does not fire the OnCancelListener, so showReward runs once here and not
                // again from the cancel path.
                showReward();
                dialog.dismiss();
            }
        });
        tvUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The download URL travels as the url extra; finishing this activity afterwards
                // means the reward step is never reached on this path.
                Intent intent = new Intent(MainActivity.this, UpdateActivity.class);
                intent.putExtra("url", versionBean.getUpdateUrl());
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });
    }


    //改变切换底部Tab颜色
    private void switchText(int id) {
        // All four tabs are first reset to the gray icon and normal color, so an id matching no
        // case leaves every tab gray.
        txtMainCase.setTextColor(getResources().getColor(R.color.color_main_tab_normal));
        imgMainCase.setImageResource(R.mipmap.icon_main_case_gray);
        txtMainBook.setTextColor(getResources().getColor(R.color.color_main_tab_normal));
        imgMainBook.setImageResource(R.mipmap.icon_main_book_gray);
        txtMainClassify.setTextColor(getResources().getColor(R.color.color_main_tab_normal));
        imgMainClassify.setImageResource(R.mipmap.icon_main_classify_gray);
        txtMainMine.setTextColor(getResources().getColor(R.color.color_main_tab_normal));
        imgMainMine.setImageResource(R.mipmap.icon_main_mine_gray);
        switch (id) {
            case R.id.frame_main_case:
                txtMainCase.setTextColor(ContextCompat.getColor(this, R.color.color_app_main));
                // If the loaded resource is not a GIF, loadGif changes nothing and the gray icon
                // set above remains.
                loadGif(R.mipmap.icon_main_case_blue, imgMainCase);
                break;
            case R.id.frame_main_book:
                txtMainBook.setTextColor(ContextCompat.getColor(this, R.color.color_app_main));
                loadGif(R.mipmap.icon_main_book_blue, imgMainBook);
                break;
            case R.id.frame_main_classify:
                txtMainClassify.setTextColor(ContextCompat.getColor(this, R.color.color_app_main));
                loadGif(R.mipmap.icon_main_classify_blue, imgMainClassify);
                break;
            case R.id.frame_main_mine:
                txtMainMine.setTextColor(ContextCompat.getColor(this, R.color.color_app_main));
                loadGif(R.mipmap.icon_main_mine_blue, imgMainMine);
                break;
        }
    }

    /**
     * Switching the Fragment
     */
    private void switchFragment(int id) {
        // Fragments are tagged with the container id as a string, so findFragmentByTag returns the
        // instance added earlier and each tab's fragment is created at most once.
        switchText(id);
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        Fragment fragment = mFragmentManager.findFragmentByTag(id + "");
        switch (id) {
            case R.id.frame_main_case:
                nowPosition = 0;
                if (fragment == null) {
                    fragment = CaseNewFragment.newInstance();
                    // The fragment added here is still pending, so checkedTab does not see it in
                    // getFragments; a newly added fragment is shown by default.
                    fragmentTransaction.add(R.id.content_view, fragment, id + "");
                }
                checkedTab(fragmentTransaction, id);
                // The placeholder is hidden on every tab; the tabs differ only in status bar font,
                // the book store tab using a light font.
                view_top.setVisibility(View.GONE);
                view_top.setBackgroundColor(getResources().getColor(R.color.white));
                ImmersionBar.with(this)
                        .statusBarView(view_top)
                        .statusBarDarkFont(true)
                        .init();
                // The floating reward icon can appear only on the case and book store tabs, and
                // only while the reward switch is on.
                if (SwitchUtil.isShowReward())
                    ivHomeReward.setVisibility(View.VISIBLE);
                else
                    ivHomeReward.setVisibility(View.GONE);
                break;
            case R.id.frame_main_book:
                nowPosition = 1;
                if (fragment == null) {
                    fragment = BookstoresFragment.newInstance(unifiedADData);
                    fragmentTransaction.add(R.id.content_view, fragment, id + "");
                }
                checkedTab(fragmentTransaction, id);
                view_top.setVisibility(View.GONE);
                view_top.setBackgroundColor(getResources().getColor(R.color.white));
                ImmersionBar.with(this)
                        .statusBarView(view_top)
                        .statusBarDarkFont(false)
                        .init();
                if (SwitchUtil.isShowReward())
                    ivHomeReward.setVisibility(View.VISIBLE);
                else
                    ivHomeReward.setVisibility(View.GONE);
                break;
            case R.id.frame_main_classify:
                nowPosition = 2;
                if (fragment == null) {
                    fragment = ClassifyFragment.newInstance();
                    fragmentTransaction.add(R.id.content_view, fragment, id + "");
                }
                checkedTab(fragmentTransaction, id);
                view_top.setVisibility(View.GONE);
                view_top.setBackgroundColor(getResources().getColor(R.color.white));
                ImmersionBar.with(this)
                        .statusBarView(view_top)
                        .statusBarDarkFont(true)
                        .init();
                // Hidden on the classify tab whatever the reward switch says.
                ivHomeReward.setVisibility(View.GONE);
                break;
            case R.id.frame_main_mine:
                nowPosition = 3;
                if (fragment == null) {
                    fragment = new MineFragment();
                    fragmentTransaction.add(R.id.content_view, fragment, id + "");
                }
                checkedTab(fragmentTransaction, id);
                // Unlike the other tabs, the placeholder background is left unchanged here.
                view_top.setVisibility(View.GONE);
                ImmersionBar.with(this)
                        .statusBarView(view_top)
                        .statusBarDarkFont(true)
                        .init();
                ivHomeReward.setVisibility(View.GONE);
                break;
        }

    }

    /***
     * Shows the fragment tagged with the given id, hides the others and commits
     */
    private void checkedTab(FragmentTransaction fragmentTransaction, int id) {
        // Only fragments already attached are visited; each is shown when its tag equals the id
        // string and hidden otherwise.
        final List<Fragment> fragments = mFragmentManager.getFragments();
        if (null != fragments && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                String tag = fragment.getTag();
                if (tag.equals(String.valueOf(id))) {
                    fragmentTransaction.show(fragment);
                } else {
                    fragmentTransaction.hide(fragment);
                }
            }
        }
        // This single commit also carries any add made in switchFragment; commit applies the
        // transaction asynchronously.
        fragmentTransaction.commit();
    }

    /**
     * Starts at 0, so the first Back press is always more than 2000 ms after it and shows the
     * toast.
     */
    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        // Fragments get the press first; the activity handles it only when none of them consumes
        // it.
        if (!BackHandlerHelper.handleBackPress(this)) {
            if (SwitchUtil.isShowExitInsertAd()) {
                // In this path the activity finishes only when the ad reports an error; when it
                // loads, the screen stays open.
                AdFactory.getInstance().loadInteractionAd("e39c3969bcb3a450", MainActivity.this, new com.velletra.qbnoveldq.ad.FactoryCallBack() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        MainActivity.this.finish();
                    }
                });

            } else {
                // Presses at 10000 ms and 11500 ms are 1500 ms apart, so the second one exits;
                // presses at 10000 and 13000 are 3000 apart, so the toast shows again and exitTime
                // restarts at 13000.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    ToastUtil.showToast("再按一次退出");
                    exitTime = System.currentTimeMillis();
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    public ViewGroup getBottomGroup() {
        // Returns the tool layout, not the tab bar held in linearBottom.
        return linearTool;
    }

    @Override
    public void onVisible(int visibility) {
        // GONE becomes INVISIBLE so the bar keeps its space in the layout; every other value,
        // INVISIBLE included, makes it visible.
        if (visibility == View.GONE) {
            linearTool.setVisibility(View.INVISIBLE);
        } else {
            linearTool.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        if (mainActivityReceiver != null) {
            unregisterReceiver(mainActivityReceiver);
        }
        // Closes a reward dialog still on screen so its window does not outlive the activity.
        if (homeRewardDialog != null && homeRewardDialog.isShowing())
            homeRewardDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onSwitch(int position) {
        // The position argument is ignored; every call opens the book store tab.
        switchFragment(R.id.frame_main_book);
    }

    private void loadGif(int resId, ImageView imageView) {
        // Bound to this activity's Glide lifecycle. A GIF is set on the view and played once with
        // a loop count of 1; any other drawable type is dropped.
        Glide.with(this)
                .load(resId)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (resource instanceof GifDrawable) {
                            GifDrawable gifDrawable = (GifDrawable) resource;
                            gifDrawable.setLoopCount(1);
                            imageView.setImageDrawable(resource);
                            gifDrawable.start();
                        }
                    }
                });
    }

    /**
     * An inner class, so it can call dealUserLog on the activity that registered it.
     */
    class MainActivityReceiver extends BroadcastReceiver {
        private static final String TAG = "MainActivityReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            switch (action) {
                case CONNECTIVITY_CHANGE_ACTION:
                    //检测网络变化
                    boolean hasNet = WifiUtils.hasConnect(context);
                    Log.d(TAG, "isConnected: " + hasNet);
                    if (hasNet) {
                        // The database query runs on the io scheduler and its result reaches
                        // dealUserLog on the main thread.
                        DBManger.getInstance().loadUnUpdateDownLoadBookTb().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<List<BookTb>>() {
                            @Override
                            public void onNext(List<BookTb> bookTbs) {
                                dealUserLog(bookTbs);
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                            }
                        });
                    }

                    break;
            }
        }
    }

    private void dealUserLog(List<BookTb> list) {
        // A null or empty list sends no request, and so does a list in which no book has a last
        // volume id.
        if (list != null && list.size() > 0) {
            List<SyncBook> syncBooks = new ArrayList<>();
            for (BookTb bookTb : list) {
                // Books with an empty last volume id are left out; for three rows with one such
                // row, two SyncBook entries are uploaded.
                if (!TextUtils.isEmpty(bookTb.getLastVolumeId())) {
                    syncBooks.add(DataConvertUtil.bookTb2SyncBook(bookTb));
                }

            }
            if (syncBooks.size() > 0) {
                // The filtered books are sent as one JSON array string.
                String param = new Gson().toJson(syncBooks);
                Log.d("dealUserLog", "params: " + param);
                HttpDataManager.getInstance().dealUserLog(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<ResultBean>() {
                    @Override
                    public void onNext(ResultBean resultBean) {
                        // Only result code "0" marks books synced; any other code leaves the rows
                        // untouched.
                        if ("0".equals(resultBean.getCode())) {
                            for (BookTb bookTb : list) {
                                // Uses the same filter as the upload, so exactly the rows that
                                // were sent are flagged and written back.
                                if (!TextUtils.isEmpty(bookTb.getLastVolumeId())) {
                                    bookTb.setHasSyncStatus(true);
                                    DBManger.getInstance().updateBookTb(bookTb);
                                    Log.d("dealUserLog", "更新成功: ");
                                }

                            }
                        }
                    }
                });
            }
        }

    }
}
