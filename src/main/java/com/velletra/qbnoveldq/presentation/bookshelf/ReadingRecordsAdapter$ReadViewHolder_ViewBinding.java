/*
 * Finds the ten views of a reading-record row by id within the row root and stores them in the
 * fields of ReadViewHolder, failing if any id is missing. unbind nulls those fields once and
 * throws if it is called again.
 */
package com.velletra.qbnoveldq.presentation.bookshelf;

import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velletra.qbnoveldq.R;

public class ReadingRecordsAdapter$ReadViewHolder_ViewBinding implements Unbinder {
  private ReadingRecordsAdapter.ReadViewHolder target;

  @UiThread
  public ReadingRecordsAdapter$ReadViewHolder_ViewBinding(ReadingRecordsAdapter.ReadViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches only inside source, the row root, so ids that repeat across rows
    // resolve to this row's views.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", CardView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvReadProgress = Utils.findRequiredViewAsType(source, R.id.tv_read_progress, "field 'tvReadProgress'", TextView.class);
    target.tvInBookShelf = Utils.findRequiredViewAsType(source, R.id.tv_in_book_shelf, "field 'tvInBookShelf'", TextView.class);
    // iv_select is cast to CheckBox, so the view with that id in the layout must be a CheckBox or
    // the cast fails.
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", CheckBox.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
    target.tvAddRead = Utils.findRequiredViewAsType(source, R.id.tv_add_read, "field 'tvAddRead'", TextView.class);
  }

  @Override
  public void unbind() {
    ReadingRecordsAdapter.ReadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call is caught by the check above.
    this.target = null;

    target.ivCover = null;
    target.cover = null;
    target.tvTitle = null;
    target.tvAuthor = null;
    target.tvTime = null;
    target.tvReadProgress = null;
    target.tvInBookShelf = null;
    target.ivSelect = null;
    target.rlItem = null;
    target.tvAddRead = null;
  }
}
