/*
 * Links AboutOurActivity's tvVersionInfo to the tv_version_info view when constructed, and clears
 * that field on unbind. The one-argument constructor searches under the window's decor view.
 */
package com.velletra.qbnoveldq.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velletra.qbnoveldq.R;

public class AboutOurActivity_ViewBinding implements Unbinder {
    private AboutOurActivity target;

    public AboutOurActivity_ViewBinding(AboutOurActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AboutOurActivity_ViewBinding(AboutOurActivity target, View source) {
        this.target = target;

        // Throws with the quoted field name in its message if the id is not found under source.
        target.tvVersionInfo = Utils.findRequiredViewAsType(source, R.id.tv_version_info, "field 'tvVersionInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutOurActivity target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVersionInfo = null;
    }
}
