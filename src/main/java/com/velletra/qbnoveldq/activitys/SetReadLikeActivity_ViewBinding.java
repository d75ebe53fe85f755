/*
 * Binds SetReadLikeActivity's two choice images and submit text to its fields, and sends clicks on
 * them and on the back container to target.onClick. Each view is looked up once by id; the three
 * that are also fields are cast to their declared types, while rl_back is only a click target. The
 * four clickable views are kept here so unbind can detach their listeners after nulling the
 * activity's fields, and unbind works only once.
 */
package com.velletra.qbnoveldq.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velletra.qbnoveldq.R;

public class SetReadLikeActivity_ViewBinding implements Unbinder {
    private SetReadLikeActivity target;

    private View manClickView;
    private View womanClickView;
    private View submitClickView;
    private View backClickView;

    public SetReadLikeActivity_ViewBinding(SetReadLikeActivity target) {
        // The decor view is the search root, so the content view must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public SetReadLikeActivity_ViewBinding(final SetReadLikeActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException, naming ivMan and onClick, if the layout has no iv_man; the
        // cast also fails if the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_man, "field 'ivMan' and method 'onClick'");
        target.ivMan = Utils.castView(view, R.id.iv_man, "field 'ivMan'", ImageView.class);
        manClickView = view;
        // Debouncing drops a second tap while one is still pending, so a quick double tap on
        // submit saves, posts the event and finishes once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_woman, "field 'ivWoman' and method 'onClick'");
        target.ivWoman = Utils.castView(view, R.id.iv_woman, "field 'ivWoman'", ImageView.class);
        womanClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        submitClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // rl_back is not a field of the activity, so backClickView is the only reference this
        // binding keeps to it.
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SetReadLikeActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMan = null;
        target.ivWoman = null;
        target.tvSubmit = null;

        // Removing each listener drops the anonymous class's hold on the activity through these
        // views.
        manClickView.setOnClickListener(null);
        manClickView = null;
        womanClickView.setOnClickListener(null);
        womanClickView = null;
        submitClickView.setOnClickListener(null);
        submitClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
    }
}
