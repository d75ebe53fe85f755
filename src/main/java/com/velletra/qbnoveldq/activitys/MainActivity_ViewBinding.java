/*
 * Binds MainActivity's bottom-bar images, labels, layouts and click targets to the activity's
 * fields, and releases them again in unbind. The two-argument constructor looks up each required
 * view by id and stores it in a field of the activity. It also sends clicks on the reward image
 * and on the four bottom frames through debouncing listeners to target.OnClick. The five click
 * views are kept in this object so that unbind can detach their listeners, and unbind may run only
 * once.
 */
package com.velletra.qbnoveldq.activitys;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velletra.qbnoveldq.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind clears it, so a null value here means the bindings are already gone.
     */
    private MainActivity target;

    /**
     * These are the views that got click listeners, kept here so unbind can remove them; the
     * frames behind the last four are not stored on the activity at all.
     */
    private View rewardClickView;
    private View caseClickView;
    private View bookClickView;
    private View mineClickView;
    private View classifyClickView;

    public MainActivity_ViewBinding(MainActivity target) {
        // The search starts from the window's decor view, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException, naming the field, if the id is missing from
        // source or the view has another type. A layout change that drops or retypes one of these
        // views therefore fails here instead of later with a null.
        target.imgMainCase = Utils.findRequiredViewAsType(source, R.id.img_mian_case, "field 'imgMainCase'", AppCompatImageView.class);
        target.txtMainCase = Utils.findRequiredViewAsType(source, R.id.txt_main_case, "field 'txtMainCase'", TextView.class);
        target.imgMainBook = Utils.findRequiredViewAsType(source, R.id.img_main_book, "field 'imgMainBook'", AppCompatImageView.class);
        target.txtMainBook = Utils.findRequiredViewAsType(source, R.id.txt_main_book, "field 'txtMainBook'", TextView.class);
        target.imgMainClassify = Utils.findRequiredViewAsType(source, R.id.img_main_classify, "field 'imgMainClassify'", AppCompatImageView.class);
        target.txtMainClassify = Utils.findRequiredViewAsType(source, R.id.txt_main_classify, "field 'txtMainClassify'", TextView.class);
        target.imgMainMine = Utils.findRequiredViewAsType(source, R.id.img_main_mine, "field 'imgMainMine'", AppCompatImageView.class);
        target.txtMainMine = Utils.findRequiredViewAsType(source, R.id.txt_main_mine, "field 'txtMainMine'", TextView.class);
        target.linearBottom = Utils.findRequiredViewAsType(source, R.id.linear_main_bottom, "field 'linearBottom'", LinearLayout.class);
        target.linearTool = Utils.findRequiredViewAsType(source, R.id.linear_main_tool, "field 'linearTool'", LinearLayout.class);
        target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
        // The reward image is both a field and a click target. It is fetched once as a plain View,
        // cast for the field, and the same reference is reused for the listener.
        view = Utils.findRequiredView(source, R.id.iv_home_reward, "field 'ivHomeReward' and method 'OnClick'");
        target.ivHomeReward = Utils.castView(view, R.id.iv_home_reward, "field 'ivHomeReward'", ImageView.class);
        rewardClickView = view;
        // DebouncingOnClickListener drops a click that arrives while another debounced click is
        // still pending, so a fast double tap reaches OnClick once. Every handler passes the
        // clicked view, so one OnClick method can tell the five targets apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // The frames are click targets only: the description names just the method, and the local
        // view survives only in caseClickView and its siblings.
        view = Utils.findRequiredView(source, R.id.frame_main_case, "method 'OnClick'");
        caseClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.frame_main_book, "method 'OnClick'");
        bookClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.frame_main_mine, "method 'OnClick'");
        mineClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.frame_main_classify, "method 'OnClick'");
        classifyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // The first unbind nulls target, so a second call fails here instead of clearing
        // already-null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its view references; any activity code that
        // runs after unbind will find these fields null.
        target.imgMainCase = null;
        target.txtMainCase = null;
        target.imgMainBook = null;
        target.txtMainBook = null;
        target.imgMainClassify = null;
        target.txtMainClassify = null;
        target.imgMainMine = null;
        target.txtMainMine = null;
        target.linearBottom = null;
        target.linearTool = null;
        target.view_top = null;
        target.ivHomeReward = null;

        // Each anonymous listener holds the activity, so removing the listeners stops the views
        // from keeping it reachable.
        rewardClickView.setOnClickListener(null);
        rewardClickView = null;
        caseClickView.setOnClickListener(null);
        caseClickView = null;
        bookClickView.setOnClickListener(null);
        bookClickView = null;
        mineClickView.setOnClickListener(null);
        mineClickView = null;
        classifyClickView.setOnClickListener(null);
        classifyClickView = null;
    }
}
