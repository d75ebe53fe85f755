/*
 * Connects ReadingRecordsActivity's view fields and its onViewClicked handler to the views in its
 * window, and undoes that in unbind. The constructor finds each required view by id and casts it
 * into the target field. For the five clickable ids it also keeps the view in a field and installs
 * a DebouncingOnClickListener that forwards to onViewClicked, and these kept views let unbind
 * remove the listeners again. tv_delete_all and tv_delete are wired for clicks only and have no
 * matching field.
 */
package com.velletra.qbnoveldq.presentation.bookshelf;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velletra.qbnoveldq.R;

public class ReadingRecordsActivity_ViewBinding implements Unbinder {
  private ReadingRecordsActivity target;

  /**
   * These views are kept only so unbind can clear their click listeners.
   */
  private View rlBackClick;
  private View tvManagerClick;
  private View tvGoBookstoreClick;
  private View tvDeleteAllClick;
  private View tvDeleteClick;

  @UiThread
  public ReadingRecordsActivity_ViewBinding(ReadingRecordsActivity target) {
    // Searches from the window's decor view, so the activity must have called setContentView
    // before this constructor runs, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadingRecordsActivity_ViewBinding(final ReadingRecordsActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackClick = view;
    // The debouncing listener ignores a click that comes too soon after the previous one, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manager, "field 'tvManager' and method 'onViewClicked'");
    target.tvManager = Utils.castView(view, R.id.tv_manager, "field 'tvManager'", TextView.class);
    tvManagerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RelativeLayout.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_go_bookstore, "field 'tvGoBookstore' and method 'onViewClicked'");
    target.tvGoBookstore = Utils.castView(view, R.id.tv_go_bookstore, "field 'tvGoBookstore'", TextView.class);
    tvGoBookstoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llyEmpty = Utils.findRequiredViewAsType(source, R.id.lly_empty, "field 'llyEmpty'", LinearLayout.class);
    target.llyDelete = Utils.findRequiredViewAsType(source, R.id.lly_delete, "field 'llyDelete'", LinearLayout.class);
    target.llyContent = Utils.findRequiredViewAsType(source, R.id.lly_content, "field 'llyContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_delete_all, "method 'onViewClicked'");
    tvDeleteAllClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    tvDeleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReadingRecordsActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvManager = null;
    target.llTop = null;
    target.recycleview = null;
    target.swipeRefresh = null;
    target.tvGoBookstore = null;
    target.llyEmpty = null;
    target.llyDelete = null;
    target.llyContent = null;

    // Removing the listeners drops their references to the activity, since each one captures
    // target.
    rlBackClick.setOnClickListener(null);
    rlBackClick = null;
    tvManagerClick.setOnClickListener(null);
    tvManagerClick = null;
    tvGoBookstoreClick.setOnClickListener(null);
    tvGoBookstoreClick = null;
    tvDeleteAllClick.setOnClickListener(null);
    tvDeleteAllClick = null;
    tvDeleteClick.setOnClickListener(null);
    tvDeleteClick = null;
  }
}
