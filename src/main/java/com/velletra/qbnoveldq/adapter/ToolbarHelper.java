/*
 * Installs the toolbar found by id as the activity's support action bar with the given title,
 * shows the up arrow only when showBack is true, and sends navigation clicks to onBackPressed. The
 * toolbar is returned for further setup.
 */
package com.velletra.qbnoveldq.adapter;

import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class ToolbarHelper {

    public static Toolbar initToolbar(final AppCompatActivity activity, @IdRes int toolbarId, boolean showBack, CharSequence title) {
        Toolbar toolbar = activity.findViewById(toolbarId);
        toolbar.setTitle(title);
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        return toolbar;
    }
}
