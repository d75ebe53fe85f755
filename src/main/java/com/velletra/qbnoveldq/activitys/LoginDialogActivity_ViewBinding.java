/*
 * Wires LoginDialogActivity's close, QQ and WEIXIN views to its OnClick method, which tells them
 * apart by view id. No view fields are assigned. ButterKnife.bind(activity) creates it with the
 * decor view as the root, and every lookup is required, so a layout missing any id makes
 * construction throw. unbind removes the three listeners.
 */
package com.velletra.qbnoveldq.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velletra.qbnoveldq.R;

public class LoginDialogActivity_ViewBinding implements Unbinder {
  private LoginDialogActivity target;

  private View rlCloseView;

  private View llQqView;

  private View llWeixinView;

  public LoginDialogActivity_ViewBinding(LoginDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginDialogActivity_ViewBinding(final LoginDialogActivity target, View source) {
    this.target = target;

    View view;
    // This view is looked up only to attach a listener, and the description string names just the
    // method for the error message.
    view = Utils.findRequiredView(source, R.id.rl_close, "method 'OnClick'");
    rlCloseView = view;
    // Debouncing passes on only the first of several quick taps, so one burst of taps starts a
    // single authorisation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq, "method 'OnClick'");
    llQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weixin, "method 'OnClick'");
    llWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginDialogActivity target = this.target;
    // unbind works once; the cleared target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
    llQqView.setOnClickListener(null);
    llQqView = null;
    llWeixinView.setOnClickListener(null);
    llWeixinView = null;
  }
}
