/*
 * Binds ReaderLookVideoActivity's two panels, its text view and its two clickable views, and
 * undoes this in unbind. The back icon and the continue button are each looked up once, cast for
 * their field, and given a debouncing listener that forwards to target.onViewClicked, which tells
 * them apart by id. Both clickable views are also kept here so that unbind can remove their
 * listeners after clearing the activity's fields.
 */
package com.velletra.qbnoveldq.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.view.ShapeTextView;

public class ReaderLookVideoActivity_ViewBinding implements Unbinder {
    private ReaderLookVideoActivity target;

    private View ivBackClickView;
    private View tvGoOnLookBookClickView;

    public ReaderLookVideoActivity_ViewBinding(ReaderLookVideoActivity target) {
        // Searching from the decor view requires the content view to be set first, as onCreate
        // does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public ReaderLookVideoActivity_ViewBinding(final ReaderLookVideoActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException naming llyPre if the layout has no lly_pre or it is not a
        // LinearLayout.
        target.llyPre = Utils.findRequiredViewAsType(source, R.id.lly_pre, "field 'llyPre'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackClickView = view;
        // The debouncing listener ignores a tap that comes while another debounced click is still
        // pending, so a double tap calls toRead only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go_on_look_book, "field 'tvGoOnLookBook' and method 'onViewClicked'");
        target.tvGoOnLookBook = Utils.castView(view, R.id.tv_go_on_look_book, "field 'tvGoOnLookBook'", ShapeTextView.class);
        tvGoOnLookBookClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvContentIndros = Utils.findRequiredViewAsType(source, R.id.tv_content_indros, "field 'tvContentIndros'", TextView.class);
        target.llyFinish = Utils.findRequiredViewAsType(source, R.id.lly_finish, "field 'llyFinish'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ReaderLookVideoActivity target = this.target;
        // The first unbind clears target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llyPre = null;
        target.ivBack = null;
        target.tvGoOnLookBook = null;
        target.tvContentIndros = null;
        target.llyFinish = null;

        // Removing the listeners drops the anonymous classes' references to the activity held by
        // these views.
        ivBackClickView.setOnClickListener(null);
        ivBackClickView = null;
        tvGoOnLookBookClickView.setOnClickListener(null);
        tvGoOnLookBookClickView = null;
    }
}
