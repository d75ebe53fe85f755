/*
 * Connects ReadActivity's fields to the views of its layout, wires five clickable views to
 * onViewClicked, and undoes all of it in unbind. The constructor looks each id up under a source
 * view and fails at once if a required view is missing or has the wrong type. The five views with
 * listeners are also kept in this object's own fields so unbind can detach their listeners. unbind
 * works once; a second call throws.
 */
package com.velletra.qbnoveldq.presentation.read;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.view.ShapeTextView;

/**
 * Binder for ReadActivity: the bound views (the @BindView fields and the view fields that the
 * activity uses without an annotation), plus five click targets that all go to onViewClicked.
 */
public class ReadActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, where a null value marks the bindings as already released.
   */
  private ReadActivity target;
  /**
   * These five fields each hold a view that was given a click listener. unbind uses them to remove
   * the listener, even for views the activity keeps no field for.
   */
  private View viewTvDownload;
  private View viewStvVideoLock;
  private View imgBackView;
  private View readTvAutoView;
  private View tvMoreMenuView;

  /**
   * Uses the window's decor view as the root, so each id is searched for through the whole
   * activity window.
   */
  public ReadActivity_ViewBinding(ReadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReadActivity_ViewBinding(final ReadActivity target, View source) {
    this.target = target;

    // Reused for each of the five clickable views. Each one is found once, cast into an activity
    // field where it has one, stored for unbind and then given a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the given class. The quoted field description is part of that message.
    target.txtDrawChapter = Utils.findRequiredViewAsType(source, R.id.txt_draw_chapter, "field 'txtDrawChapter'", TextView.class);
    target.ivDrawSort = Utils.findRequiredViewAsType(source, R.id.iv_draw_sort, "field 'ivDrawSort'", ImageView.class);
    target.tvDrawSort = Utils.findRequiredViewAsType(source, R.id.tv_draw_sort, "field 'tvDrawSort'", TextView.class);
    target.tvAddBook = Utils.findRequiredViewAsType(source, R.id.tv_add_book, "field 'tvAddBook'", TextView.class);
    target.ll_touch = Utils.findRequiredViewAsType(source, R.id.ll_touch, "field 'll_touch'", LinearLayout.class);
    // Fields typed as View accept any view, so for them only presence is checked.
    target.nightBanner = Utils.findRequiredViewAsType(source, R.id.fl_ad_night, "field 'nightBanner'", View.class);
    target.readTvLightMode = Utils.findRequiredViewAsType(source, R.id.read_tv_light_mode, "field 'readTvLightMode'", TextView.class);
    target.viewSettingStatus = Utils.findRequiredViewAsType(source, R.id.view_setting_status, "field 'viewSettingStatus'", View.class);
    target.tvDrawStatus = Utils.findRequiredViewAsType(source, R.id.tv_draw_status, "field 'tvDrawStatus'", TextView.class);
    target.stvInsertRemoveAd = Utils.findRequiredViewAsType(source, R.id.stv_insert_remove_ad, "field 'stvInsertRemoveAd'", ShapeTextView.class);
    target.rlyDraw = Utils.findRequiredViewAsType(source, R.id.rly_draw, "field 'rlyDraw'", RelativeLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.payItem = Utils.findRequiredViewAsType(source, R.id.pay_item, "field 'payItem'", LinearLayout.class);
    target.tipItem = Utils.findRequiredViewAsType(source, R.id.tip_item, "field 'tipItem'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCoins = Utils.findRequiredViewAsType(source, R.id.tv_coins, "field 'tvCoins'", TextView.class);
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", ImageView.class);
    target.flLockNight = Utils.findRequiredViewAsType(source, R.id.fl_lock_night, "field 'flLockNight'", View.class);
    target.tv_content_intros_lock = Utils.findRequiredViewAsType(source, R.id.tv_content_intros_lock, "field 'tv_content_intros_lock'", TextView.class);
    target.llVideoLock = Utils.findRequiredViewAsType(source, R.id.ll_video_lock, "field 'llVideoLock'", RelativeLayout.class);
    target.tvVideoLock = Utils.findRequiredViewAsType(source, R.id.tv_video_lock, "field 'tvVideoLock'", TextView.class);
    target.flLockAd = Utils.findRequiredViewAsType(source, R.id.fl_lock_ad, "field 'flLockAd'", FrameLayout.class);
    target.rlCenterInsert = Utils.findRequiredViewAsType(source, R.id.rl_center_insert, "field 'rlCenterInsert'", RelativeLayout.class);
    target.adCenterInsert = Utils.findRequiredViewAsType(source, R.id.fl_center_insert, "field 'adCenterInsert'", FrameLayout.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", FrameLayout.class);
    target.bannerFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_banner_container, "field 'bannerFlContainer'", FrameLayout.class);
    target.llySort = Utils.findRequiredViewAsType(source, R.id.lly_sort, "field 'llySort'", LinearLayout.class);
    // The description names both the field and the method, so a missing tv_download is reported
    // against both.
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onViewClicked'");
    target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
    viewTvDownload = view;
    // DebouncingOnClickListener ignores clicks until a runnable it posts on the main thread
    // re-enables it. A rapid double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so onViewClicked must tell the five sources apart by
        // their id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_video_lock, "field 'stvVideoLock' and method 'onViewClicked'");
    target.stvVideoLock = Utils.castView(view, R.id.btn_video_lock, "field 'stvVideoLock'", ShapeTextView.class);
    viewStvVideoLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img_back, read_tv_auto and tv_more_menu have no activity field. Only their listener is
    // bound, and each view is kept here just so unbind can clear it.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_tv_auto, "method 'onViewClicked'");
    readTvAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_menu, "method 'onViewClicked'");
    tvMoreMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and then set to null, so any later call to unbind fails with
    // the exception below.
    ReadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each activity field set in the constructor is set to null here. A field added to the
    // constructor needs a matching line in this block.
    target.txtDrawChapter = null;
    target.ivDrawSort = null;
    target.tvDrawSort = null;
    target.tvAddBook = null;
    target.ll_touch = null;
    target.nightBanner = null;
    target.readTvLightMode = null;
    target.viewSettingStatus = null;
    target.tvDrawStatus = null;
    target.stvInsertRemoveAd = null;
    target.rlyDraw = null;
    target.btnSubmit = null;
    target.payItem = null;
    target.tipItem = null;
    target.tvPrice = null;
    target.tvCoins = null;
    target.ivLock = null;
    target.flLockNight = null;
    target.tv_content_intros_lock = null;
    target.llVideoLock = null;
    target.tvVideoLock = null;
    target.flLockAd = null;
    target.rlCenterInsert = null;
    target.adCenterInsert = null;
    target.bannerContainer = null;
    target.bannerFlContainer = null;
    target.llySort = null;
    target.tvDownload = null;
    target.stvVideoLock = null;

    // Each listener is removed before its reference is dropped, so these views no longer call back
    // into the activity.
    viewTvDownload.setOnClickListener(null);
    viewTvDownload = null;
    viewStvVideoLock.setOnClickListener(null);
    viewStvVideoLock = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    readTvAutoView.setOnClickListener(null);
    readTvAutoView = null;
    tvMoreMenuView.setOnClickListener(null);
    tvMoreMenuView = null;
  }
}
