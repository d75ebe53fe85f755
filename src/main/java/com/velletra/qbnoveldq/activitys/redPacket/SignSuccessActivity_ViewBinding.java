/*
 * Wires SignSuccessActivity's view fields and its single OnClick handler to the inflated layout,
 * and undoes it in unbind. Eight views are only looked up. stv_show, stv_show_temp and ll_look_ad
 * are stored in fields and made clickable, while tv_cancel only gets a listener. Every listener
 * forwards to the same OnClick, which tells the buttons apart by view id.
 */
package com.velletra.qbnoveldq.activitys.redPacket;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velletra.qbnoveldq.R;

public class SignSuccessActivity_ViewBinding implements Unbinder {
  private SignSuccessActivity target;

  private View stvShowView;

  private View stvShowTempView;

  private View llLookAdView;

  private View tvCancelView;

  public SignSuccessActivity_ViewBinding(SignSuccessActivity target) {
    // Searching from the decor view means setContentView must already have run, as it does just
    // before ButterKnife.bind in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public SignSuccessActivity_ViewBinding(final SignSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // define every id named here.
    target.iv_flash_big = Utils.findRequiredViewAsType(source, R.id.iv_flash_big, "field 'iv_flash_big'", ImageView.class);
    target.iv_bg_chip = Utils.findRequiredViewAsType(source, R.id.iv_bg_chip, "field 'iv_bg_chip'", ImageView.class);
    target.iv_title = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'iv_title'", ImageView.class);
    target.rl_item_info = Utils.findRequiredViewAsType(source, R.id.rl_item_info, "field 'rl_item_info'", RelativeLayout.class);
    target.tv_reward_desc = Utils.findRequiredViewAsType(source, R.id.tv_reward_desc, "field 'tv_reward_desc'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.ad_framlayout = Utils.findRequiredViewAsType(source, R.id.ad_framlayout, "field 'ad_framlayout'", FrameLayout.class);
    // The view is found once as a plain View and then cast to the field's type, so a single lookup
    // serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.stv_show, "field 'stv_show' and method 'OnClick'");
    target.stv_show = Utils.castView(view, R.id.stv_show, "field 'stv_show'", TextView.class);
    stvShowView = view;
    // A DebouncingOnClickListener drops clicks that arrive too soon after another before
    // forwarding to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_show_temp, "field 'stvTemp' and method 'OnClick'");
    target.stvTemp = Utils.castView(view, R.id.stv_show_temp, "field 'stvTemp'", TextView.class);
    stvShowTempView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_look_ad, "field 'll_look_ad' and method 'OnClick'");
    target.ll_look_ad = Utils.castView(view, R.id.ll_look_ad, "field 'll_look_ad'", LinearLayout.class);
    llLookAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // tv_cancel has no field in the activity, so only the view kept here is needed for unbind.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'OnClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignSuccessActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of working on released state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_flash_big = null;
    target.iv_bg_chip = null;
    target.iv_title = null;
    target.rl_item_info = null;
    target.tv_reward_desc = null;
    target.tv_title = null;
    target.tv_content = null;
    target.ad_framlayout = null;
    target.stv_show = null;
    target.stvTemp = null;
    target.ll_look_ad = null;

    // Removing the listeners drops the views' references to the activity that the anonymous
    // listeners capture.
    stvShowView.setOnClickListener(null);
    stvShowView = null;
    stvShowTempView.setOnClickListener(null);
    stvShowTempView = null;
    llLookAdView.setOnClickListener(null);
    llLookAdView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
