/*
 * Connects LogoutTipsActivity's two layout fields and its OnClick handler to views in the inflated
 * layout, and can undo that link. The constructor fills the fields and sets one listener on each
 * clickable view. Every listener forwards to the same OnClick, which switches on the view id, and
 * unbind reverses all of this.
 */
package com.velletra.qbnoveldq.activitys.mine;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velletra.qbnoveldq.R;

public class LogoutTipsActivity_ViewBinding implements Unbinder {
  private LogoutTipsActivity target;

  private View tvSureView;

  private View tvKnowView;

  private View rlBackView;

  public LogoutTipsActivity_ViewBinding(LogoutTipsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public LogoutTipsActivity_ViewBinding(final LogoutTipsActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws here rather than leaving the field null.
    target.layoutTip = Utils.findRequiredViewAsType(source, R.id.layout_tip, "field 'layoutTip'", RelativeLayout.class);
    target.layoutSuccess = Utils.findRequiredViewAsType(source, R.id.layout_success_logout, "field 'layoutSuccess'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'OnClick'");
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_know, "method 'OnClick'");
    tvKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'OnClick'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LogoutTipsActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTip = null;
    target.layoutSuccess = null;

    tvSureView.setOnClickListener(null);
    tvSureView = null;
    tvKnowView.setOnClickListener(null);
    tvKnowView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
