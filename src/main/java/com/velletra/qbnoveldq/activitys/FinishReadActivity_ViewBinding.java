/*
 * Binds the end-of-book screen: it assigns four views of FinishReadActivity and sends clicks on
 * the back area, the go-read button and the change-book button to onViewClicked. onViewClicked
 * tells them apart by view id. ButterKnife.bind(activity) creates it with the decor view as the
 * root, and every lookup is required, so a layout missing any id makes construction throw. unbind
 * clears the fields and listeners.
 */
package com.velletra.qbnoveldq.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velletra.qbnoveldq.R;

public class FinishReadActivity_ViewBinding implements Unbinder {
  private FinishReadActivity target;

  /**
   * These three views are held only to remove their listeners in unbind, because the activity has
   * no fields for them.
   */
  private View rlBackView;

  private View tvGoLookBookView;

  private View tvChangeBookView;

  public FinishReadActivity_ViewBinding(FinishReadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FinishReadActivity_ViewBinding(final FinishReadActivity target, View source) {
    this.target = target;

    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvStatusTip = Utils.findRequiredViewAsType(source, R.id.tv_status_tip, "field 'tvStatusTip'", TextView.class);
    target.rvRecommendBook = Utils.findRequiredViewAsType(source, R.id.rv_recommend_book, "field 'rvRecommendBook'", RecyclerView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    View view;
    // This view is looked up only to attach the click listener; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    rlBackView = view;
    // The debouncing listener passes on only the first of several quick taps, so a burst of taps
    // cannot finish the screen or start a reload twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_look_book, "method 'onViewClicked'");
    tvGoLookBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_book, "method 'onViewClicked'");
    tvChangeBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FinishReadActivity target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
    target.tvStatusTip = null;
    target.rvRecommendBook = null;
    target.tvBookName = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity held through
    // the views.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvGoLookBookView.setOnClickListener(null);
    tvGoLookBookView = null;
    tvChangeBookView.setOnClickListener(null);
    tvChangeBookView = null;
  }
}
