/*
 * Finds linear_main_tool under the activity's window and stores it in linearTool. unbind clears
 * the field and throws if the binding was already cleared.
 */
package com.velletra.qbnoveldq.presentation.bookshelf;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velletra.qbnoveldq.R;

public class BookshelfManagerActivity_ViewBinding implements Unbinder {
  private BookshelfManagerActivity target;

  public BookshelfManagerActivity_ViewBinding(BookshelfManagerActivity target) {
    // With only the activity given, the window's decor view is the root searched for the toolbar.
    this(target, target.getWindow().getDecorView());
  }

  public BookshelfManagerActivity_ViewBinding(BookshelfManagerActivity target, View source) {
    this.target = target;

    target.linearTool = Utils.findRequiredViewAsType(source, R.id.linear_main_tool, "field 'linearTool'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BookshelfManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearTool = null;
  }
}
