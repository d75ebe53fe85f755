/*
 * Connects MineFragment to its inflated layout: each of the seven view fields is looked up by id
 * and assigned, and eight clickable rows get listeners that forward to target.onViewClicked. The
 * constructor keeps each clickable view so that unbind can remove its listener later. unbind then
 * nulls the fragment's view fields and those kept references, and a second call throws.
 */
package com.velletra.qbnoveldq.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velletra.qbnoveldq.R;
import com.zhouwei.mzbanner.MZBannerView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View viewMineAbout;

  private View viewMineLogin;

  private View viewMineFeedback;

  private View viewMineMoney;

  private View viewCancellationAccount;

  private View viewBannerMine;

  private View viewPrivateSet;

  private View viewSetLove;

  /**
   * source is the root of the inflated fragment layout; a required view missing from it makes the
   * lookup fail with the quoted field or method description.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.tvReadTime = Utils.findRequiredViewAsType(source, R.id.tv_read_time, "field 'tvReadTime'", TextView.class);
    // The logout row is both the rlExit field and a click source, so it is found once and then
    // cast, and the same view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.relative_mine_login, "field 'rlExit' and method 'onViewClicked'");
    target.rlExit = Utils.castView(view, R.id.relative_mine_login, "field 'rlExit'", RelativeLayout.class);
    viewMineLogin = view;
    // ButterKnife's DebouncingOnClickListener drops a quick repeat click, so a fast double tap
    // does not open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_mine_money, "field 'rlMoney' and method 'onViewClicked'");
    target.rlMoney = Utils.castView(view, R.id.relative_mine_money, "field 'rlMoney'", RelativeLayout.class);
    viewMineMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.banner_mine, "field 'banner_mine' and method 'onViewClicked'");
    target.banner_mine = Utils.castView(view, R.id.banner_mine, "field 'banner_mine'", ImageView.class);
    viewBannerMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The carousel view has no click listener here; its pages handle their own taps in
    // BannerViewHolder.
    target.mMZBanner = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mMZBanner'", MZBannerView.class);
    view = Utils.findRequiredView(source, R.id.relative_cancellation_account, "field 'rlCancellationAccount' and method 'onViewClicked'");
    target.rlCancellationAccount = Utils.castView(view, R.id.relative_cancellation_account, "field 'rlCancellationAccount'", RelativeLayout.class);
    viewCancellationAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The about, feedback, reading-preference and privacy rows have no field in the fragment and
    // are kept only to clear their listeners.
    view = Utils.findRequiredView(source, R.id.relative_mine_about, "method 'onViewClicked'");
    viewMineAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_mine_feedback, "method 'onViewClicked'");
    viewMineFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_set_love, "method 'onViewClicked'");
    viewSetLove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_private_set, "method 'onViewClicked'");
    viewPrivateSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // target is cleared before any other step, so a second unbind throws here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's async read-time callback sees tvReadTime as null and skips its
    // update.
    target.tvUserId = null;
    target.tvReadTime = null;
    target.rlExit = null;
    target.rlMoney = null;
    target.banner_mine = null;
    target.mMZBanner = null;
    target.rlCancellationAccount = null;

    // Removing each listener ends the view's reference to the fragment through the forwarding
    // listener.
    viewMineLogin.setOnClickListener(null);
    viewMineLogin = null;
    viewMineMoney.setOnClickListener(null);
    viewMineMoney = null;
    viewBannerMine.setOnClickListener(null);
    viewBannerMine = null;
    viewCancellationAccount.setOnClickListener(null);
    viewCancellationAccount = null;
    viewMineAbout.setOnClickListener(null);
    viewMineAbout = null;
    viewMineFeedback.setOnClickListener(null);
    viewMineFeedback = null;
    viewSetLove.setOnClickListener(null);
    viewSetLove = null;
    viewPrivateSet.setOnClickListener(null);
    viewPrivateSet = null;
  }
}
