/*
 * Connects the views of the detail layout to the activity's package-private fields and routes four
 * click targets to onViewClicked. The constructor looks up each id in the given root view and
 * casts it to the field's type. Add-to-shelf, open-book and download get both a field and a
 * listener, while back gets only a listener. unbind undoes all of this and may run only once.
 */
package com.velletra.qbnoveldq.presentation.detail;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.view.ShapeTextView;

public class BookDetailActivity_ViewBinding implements Unbinder {
  private BookDetailActivity target;

  private View viewAddBookcase;

  private View viewOpenBook;

  private View viewDownloadBook;

  private View viewBack;

  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView or the lookups
    // find nothing.
    this(target, target.getWindow().getDecorView());
  }

  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field in its message, if the id is missing or the
    // view has another type.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg_image, "field 'ivBg'", ImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvIsFinish = Utils.findRequiredViewAsType(source, R.id.tv_is_finish, "field 'tvIsFinish'", ShapeTextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvWordCount = Utils.findRequiredViewAsType(source, R.id.tv_word_count, "field 'tvWordCount'", TextView.class);
    // The view is kept in a private field so unbind can remove its listener after the activity's
    // field is cleared.
    view = Utils.findRequiredView(source, R.id.fl_add_bookcase, "field 'flAddBookcase' and method 'onViewClicked'");
    target.flAddBookcase = Utils.castView(view, R.id.fl_add_bookcase, "field 'flAddBookcase'", FrameLayout.class);
    viewAddBookcase = view;
    // The debouncing listener drops rapid repeat clicks, so one tap cannot start two adds, reads
    // or downloads at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_open_book, "field 'flOpenBook' and method 'onViewClicked'");
    target.flOpenBook = Utils.castView(view, R.id.fl_open_book, "field 'flOpenBook'", RelativeLayout.class);
    viewOpenBook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvAddBook = Utils.findRequiredViewAsType(source, R.id.tv_add_book, "field 'tvAddBook'", TextView.class);
    target.tv_center_title = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tv_center_title'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.top_view = Utils.findRequiredView(source, R.id.top_view, "field 'top_view'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroller, "field 'scrollView'", NestedScrollView.class);
    target.top_bg = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'top_bg'", RelativeLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.bookTab = Utils.findRequiredViewAsType(source, R.id.tab_book_detail, "field 'bookTab'", XTabLayout.class);
    target.bookOtherTab = Utils.findRequiredViewAsType(source, R.id.tab_scroll_show, "field 'bookOtherTab'", XTabLayout.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_download_book, "field 'flDownload' and method 'onViewClicked'");
    target.flDownload = Utils.castView(view, R.id.fl_download_book, "field 'flDownload'", FrameLayout.class);
    viewDownloadBook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // The back button has no field in the activity and is held only here, for clearing its
    // listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BookDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.ivCover = null;
    target.tvIsFinish = null;
    target.tvAuthor = null;
    target.tvWordCount = null;
    target.flAddBookcase = null;
    target.flOpenBook = null;
    target.tvAddBook = null;
    target.tv_center_title = null;
    target.tv_title = null;
    target.top_view = null;
    target.scrollView = null;
    target.top_bg = null;
    target.iv_back = null;
    target.bookTab = null;
    target.bookOtherTab = null;
    target.tvDownload = null;
    target.flDownload = null;
    target.viewPager = null;

    // Listeners are removed so the anonymous classes, which capture the activity, no longer hold
    // it through these views.
    viewAddBookcase.setOnClickListener(null);
    viewAddBookcase = null;
    viewOpenBook.setOnClickListener(null);
    viewOpenBook = null;
    viewDownloadBook.setOnClickListener(null);
    viewDownloadBook = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
