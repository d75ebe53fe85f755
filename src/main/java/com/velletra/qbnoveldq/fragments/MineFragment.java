/*
 * Drives the user's own page: it shows the id from StringUtil.getUserTempId, the
 * account-cancellation and logout rows, either a single banner image or a two-page carousel picked
 * by SwitchUtil, and the total reading time fetched from the server. MineFragment_ViewBinding
 * fills the view fields and sends row clicks to onViewClicked, while the buttons inside the two
 * dialogs built in initData go to onClick. onResume reloads the user info and the read time, and
 * onDestroy undoes the EventBus registration made in initViews. Logging out clears the stored
 * login values and then re-checks the logout row.
 */
package com.velletra.qbnoveldq.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.theone.interfaces.common.admodel.AdConfigRecommends;
import com.common.theone.privacy.PrivacySetFactory;
import com.reading.common.entity.ResultBean;
import com.reading.common.https.HttpDataManager;
import com.reading.common.util.PreferencesUtils;
import com.velletra.qbnoveldq.AppRouter;
import com.velletra.qbnoveldq.ButterFragment;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.activitys.AboutOurActivity;
import com.velletra.qbnoveldq.activitys.AgreementHtmlActivity;
import com.velletra.qbnoveldq.activitys.FeedbackActivity;
import com.velletra.qbnoveldq.activitys.mine.LogoutTipsActivity;
import com.velletra.qbnoveldq.event.UserLogin;
import com.velletra.qbnoveldq.event.UserPayCoins;
import com.velletra.qbnoveldq.rx.SimpleSubscriber;
import com.velletra.qbnoveldq.util.AdInfoUtil;
import com.velletra.qbnoveldq.util.CountEventHelper;
import com.velletra.qbnoveldq.util.StringUtil;
import com.velletra.qbnoveldq.util.SwitchUtil;
import com.velletra.qbnoveldq.util.ToastUtil;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineFragment extends ButterFragment implements View.OnClickListener {

    TextView tvUserId;
    TextView tvReadTime;
    RelativeLayout rlExit;
    RelativeLayout rlMoney;
    ImageView banner_mine;
    /**
     * Logout confirmation dialog, built in initData and built again in onViewClicked if it is
     * still null.
     */
    private Dialog exitDialog;
    RelativeLayout rlCancellationAccount;
    MZBannerView mMZBanner;
    private Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Drawable resource ids used as carousel pages; each page's holder gets one of these ids in
     * onBind.
     */
    private List<Integer> pics = new ArrayList<>();

    @Override
    protected void initViews() {
        Log.e("MineFragment", "initViews");
        activity = getActivity();
        // Paired with the guarded unregister in onDestroy. A view made again for the same fragment
        // finds it still registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // When visible, a click on this row goes to onViewClicked, which opens the same feedback
        // screen as the feedback row.
        if (SwitchUtil.isShowMineButton()) {
            rlMoney.setVisibility(View.VISIBLE);
        } else {
            rlMoney.setVisibility(View.GONE);
        }
        //前者为banner显示开关，类型为2时显示轮播banner，否则显示单张图片
        if (SwitchUtil.isShowMineBanner()) {
            // Type 2 adds two pages and shows the carousel, and any other type shows the single
            // image view with its own click case in onViewClicked.
            if (SwitchUtil.getMineBannerType() == 2) {
                banner_mine.setVisibility(View.GONE);
                mMZBanner.setVisibility(View.VISIBLE);
                pics.add(0, R.mipmap.bg_mine_iphone);
                pics.add(1, R.mipmap.bg_mine_p30);
                mMZBanner.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
                mMZBanner.setIndicatorRes(R.drawable.bg_circle_banner_grey, R.drawable.bg_circle_main_color);
                mMZBanner.setIndicatorPadding(0, 0, 0, 0);
                // The creator returns a new BannerViewHolder each time it is called, so each
                // holder keeps its own ImageView.
                mMZBanner.setPages(pics, new MZHolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new BannerViewHolder();
                    }
                });

            } else {
                banner_mine.setVisibility(View.VISIBLE);
                mMZBanner.setVisibility(View.GONE);
            }
        } else {
            mMZBanner.setVisibility(View.GONE);
            banner_mine.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        Log.e("MineFragment", "initData");
        // Both dialogs use this fragment as the listener for their buttons, so their clicks reach
        // onClick rather than onViewClicked.
        initDialog();
        initExitDialog();
    }

    /**
     * Only logs on a successful login; nothing on the page is refreshed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginEvent(UserLogin event) {
        if (event.getIsLogin()) {
            Log.e("LoginEvent", "登录成功");
        }
    }

    /**
     * Only logs on a successful payment; the page is not updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PayEvent(UserPayCoins event) {
        if (event.isPaySuccess()) {
            Log.e("LoginEvent", "支付成功");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the id, the cancellation row and the read time are refreshed
        // each time the page is shown again, each time with a new network request.
        getUserInfo();
        // Started here and ended in onPause under the same key string.
        CountEventHelper.onPageStart("mine_visitDuration");
    }

    @Override
    public void onPause() {
        super.onPause();
        CountEventHelper.onPageEnd("mine_visitDuration");
    }

    private Dialog dialog;

    private void initDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_vip, null);
        dialog = new Dialog(activity, R.style.Dialog);
        ImageView imgCloseVip = view.findViewById(R.id.img_close_vip);
        imgCloseVip.setOnClickListener(this);
        dialog.setContentView(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Receives the row clicks wired by MineFragment_ViewBinding; any id not listed reaches default
     * and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relative_cancellation_account:
                startActivity(new Intent(getActivity(), LogoutTipsActivity.class));
                break;
            case R.id.relative_mine_feedback:
            // The feedback and money rows share this case, so both open FeedbackActivity.
            case R.id.relative_mine_money:
                startActivity(new Intent(activity, FeedbackActivity.class));
                break;
            case R.id.relative_mine_about:
                startActivity(new Intent(activity, AboutOurActivity.class));
                break;
            case R.id.relative_mine_login:
                // Guards against a click arriving before initData has built the dialog.
                if (exitDialog == null) {
                    initExitDialog();
                }
                exitDialog.show();
                break;
            case R.id.relative_set_love:
                AppRouter.showSetReadLikeActivity(activity);
                break;
            case R.id.relative_private_set:
                PrivacySetFactory.getInstance().setPrivacy(getContext());
                break;
            case R.id.banner_mine:
                // The single banner image takes its link from the recommend config, while the
                // carousel pages use AdInfoUtil.p30Url() instead.
                AgreementHtmlActivity.toWebView(getActivity(), AdConfigRecommends.getInstance().getRecommendModel("p30_url").getUrl());
                break;
            default:
                break;
        }
    }

    /**
     * 清除用户登录信息，本地数据
     */
    private void clearUserLogin() {
        // Clears the stored picture, name, token and id, closes the confirmation dialog, and then
        // lets setMineInfoText re-check the stored id to decide whether the logout row shows.
        PreferencesUtils.setUserPic("");
        PreferencesUtils.setUserName("");
        PreferencesUtils.setAccessToken("");
        PreferencesUtils.setUserId("");
        ToastUtil.showToast("退出登录成功");
        exitDialog.dismiss();
        setMineInfoText();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                clearUserLogin();
                break;
            case R.id.tv_cancel:
                exitDialog.dismiss();
                break;
            case R.id.img_close_vip:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because registration in initViews is guarded too, and unregistering an object
        // that is not registered is not a no-op in EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void getUserInfo() {

        tvUserId.setText(StringUtil.getUserTempId());
        // A true result from getLogoutAccount hides the cancellation row, and false shows it.
        if (StringUtil.getLogoutAccount()) {
            rlCancellationAccount.setVisibility(View.GONE);
        } else {
            rlCancellationAccount.setVisibility(View.VISIBLE);
        }

        // The read time comes from an asynchronous request, so the label may update after this
        // method has returned.
        dealUserReadTime();
    }

    /**
     * 设置用户基本信息
     */
    private void setMineInfoText() {
        // With no stored user id the logout row is hidden; otherwise the user info is reloaded,
        // including a new read-time request, and the row is shown.
        if (TextUtils.isEmpty(PreferencesUtils.getUserId())) {
            rlExit.setVisibility(View.GONE);
        } else {
            getUserInfo();
            rlExit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 退出登录dialog
     */
    private void initExitDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_exit_user, null);
        exitDialog = new Dialog(activity, R.style.Dialog);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvSure = view.findViewById(R.id.tv_sure);
        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        exitDialog.setContentView(view);
    }

    /**
     * 阅读器上报的累计阅读时长（秒）：上报 0 秒即取回服务端的累计值
     */
    public void dealUserReadTime() {
        // Reports 0 seconds and uses the returned total; the request runs on the io scheduler and
        // the result is handled on the main thread.
        HttpDataManager.getInstance().dealUserReadTime(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ResultBean<Integer>>() {
                    @Override
                    public void onNext(ResultBean<Integer> resultBean) {
                        // tvReadTime is set to null by the binding's unbind, so a response that
                        // arrives later is dropped; only code "0" with non-null data changes the
                        // label.
                        if (tvReadTime != null && "0".equals(resultBean.getCode()) && resultBean.getData() != null) {
                            // Truncating integer division turns seconds into whole minutes: 3725
                            // seconds shows 62, and 59 seconds shows 0.
                            tvReadTime.setText("累计阅读 " + resultBean.getData() / 60 + " 分钟");
                        }
                    }
                });
    }

    /**
     * Builds one carousel page from a drawable id in pics; every page opens the same web view when
     * tapped.
     */
    private class BannerViewHolder implements MZViewHolder<Integer> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.mine_banner_item, null);
            // Kept for onBind, which uses the view this same holder created.
            mImageView = view.findViewById(R.id.iv_banner);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Integer data) {
            // data is one of the drawable resource ids added to pics in initViews.
            mImageView.setImageResource(data);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AgreementHtmlActivity.toWebView(getActivity(), AdInfoUtil.p30Url());
                }
            });
        }
    }
}
