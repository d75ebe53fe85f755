/*
 * Connects CaseNewFragment to its inflated layout by writing views into the fragment's fields and
 * attaching debounced click listeners that all forward to onViewClick. The clicked views are also
 * kept in this object so unbind can detach their listeners. unbind clears every field it set, and
 * a second call fails.
 */
package com.velletra.qbnoveldq.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velletra.qbnoveldq.R;

public class CaseNewFragment_ViewBinding implements Unbinder {
  private CaseNewFragment target;

  private View flEditView;
  private View slSearchView;
  private View flReadRecordsView;
  private View tvGoBookView;

  /**
   * Each required lookup throws with the quoted field description if its id is missing from the
   * layout, so a layout mismatch fails at bind time rather than on first use.
   */
  public CaseNewFragment_ViewBinding(final CaseNewFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fl_book_edit, "field 'flEdit' and method 'onViewClick'");
    target.flEdit = Utils.castView(view, R.id.fl_book_edit, "field 'flEdit'", FrameLayout.class);
    flEditView = view;
    // DebouncingOnClickListener ignores repeat taps that arrive before the previous click is
    // handled, so one quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_search, "field 'slSearch' and method 'onViewClick'");
    target.slSearch = Utils.castView(view, R.id.sl_search, "field 'slSearch'", FrameLayout.class);
    slSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_read_records, "field 'flReadRecords' and method 'onViewClick'");
    target.flReadRecords = Utils.castView(view, R.id.fl_read_records, "field 'flReadRecords'", FrameLayout.class);
    flReadRecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.sf_layout, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    // The "go find books" view has no fragment field, only a listener, so this object holds the
    // only reference to it.
    view = Utils.findRequiredView(source, R.id.tv_go_book, "method 'onViewClick'");
    tvGoBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CaseNewFragment target = this.target;
    // The target reference is nulled before clearing, so a second unbind call hits the
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields releases the views and makes caseTopEvent's recyclerView
    // check skip its work after unbinding.
    target.recyclerView = null;
    target.flEdit = null;
    target.slSearch = null;
    target.flReadRecords = null;
    target.swipeRefresh = null;
    target.llNoData = null;

    flEditView.setOnClickListener(null);
    flEditView = null;
    slSearchView.setOnClickListener(null);
    slSearchView = null;
    flReadRecordsView.setOnClickListener(null);
    flReadRecordsView = null;
    tvGoBookView.setOnClickListener(null);
    tvGoBookView = null;
  }
}
