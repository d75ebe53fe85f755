/*
 * Fills the fragment's four view fields by finding views by id under the given root, and clears
 * them again on unbind. findRequiredViewAsType throws when a view is missing or has the wrong
 * type, so the layout must contain all four ids with matching view classes.
 */
package com.velletra.qbnoveldq.presentation.bookshelf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velletra.qbnoveldq.R;

public class BookShelfManagerFragment_ViewBinding implements Unbinder {
  private BookShelfManagerFragment target;

  public BookShelfManagerFragment_ViewBinding(BookShelfManagerFragment target, View source) {
    this.target = target;

    target.ivBackEdit = Utils.findRequiredViewAsType(source, R.id.iv_back_edit, "field 'ivBackEdit'", ImageView.class);
    target.txtSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_bottom_item_select_all, "field 'txtSelectAll'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvSelectedCount = Utils.findRequiredViewAsType(source, R.id.tv_selected_count, "field 'tvSelectedCount'", TextView.class);
  }

  @Override
  public void unbind() {
    BookShelfManagerFragment target = this.target;
    // unbind works once per binding. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackEdit = null;
    target.txtSelectAll = null;
    target.recyclerView = null;
    target.tvSelectedCount = null;
  }
}
