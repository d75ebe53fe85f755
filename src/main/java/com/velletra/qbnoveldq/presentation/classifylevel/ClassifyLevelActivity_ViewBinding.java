/*
 * Links ClassifyLevelActivity's two RecyclerView fields to views in a given view tree and clears
 * them again in unbind. The one-argument constructor searches the window's decor view. A view that
 * is missing or of the wrong type makes findRequiredViewAsType fail at bind time.
 */
package com.velletra.qbnoveldq.presentation.classifylevel;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velletra.qbnoveldq.R;

public class ClassifyLevelActivity_ViewBinding implements Unbinder {
    private ClassifyLevelActivity target;

    public ClassifyLevelActivity_ViewBinding(ClassifyLevelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClassifyLevelActivity_ViewBinding(ClassifyLevelActivity target, View source) {
        this.target = target;

        target.rv_categories = Utils.findRequiredViewAsType(source, R.id.rv_categories, "field 'rv_categories'", RecyclerView.class);
        target.rv_status = Utils.findRequiredViewAsType(source, R.id.rv_status, "field 'rv_status'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ClassifyLevelActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_categories = null;
        target.rv_status = null;

    }
}
