// Stand-in for ImmersionBar (com.gyf.barlibrary): status bar colour, font and fits-system-windows on the activity's window.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

public class ImmersionBar {

    private final Activity activity;
    private Integer statusBarColor;
    private boolean darkFont;
    private Boolean fits;
    private View statusBarView;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    /** "#rrggbb" or a colour number as text; anything else is ignored */
    public ImmersionBar statusBarColor(String color) {
        try {
            statusBarColor = color.startsWith("#") ? Color.parseColor(color) : (int) Long.parseLong(color);
        } catch (RuntimeException e) {
            statusBarColor = null;
        }
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        darkFont = isDarkFont;
        return this;
    }

    /**
     * The alpha is ignored here; ImmersionBar uses it to tint the status bar on devices that
     * cannot show a dark status bar font.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float alpha) {
        return statusBarDarkFont(isDarkFont);
    }

    public ImmersionBar fitsSystemWindows(boolean fitsSystemWindows) {
        fits = fitsSystemWindows;
        return this;
    }

    /** a view in the layout that stands where the status bar is */
    public ImmersionBar statusBarView(View view) {
        // This stub only keeps the view so that init can colour it; ImmersionBar also sets this
        // view's height to the status bar's height.
        statusBarView = view;
        return this;
    }

    public void init() {
        if (activity.getWindow() == null) return;
        if (statusBarColor != null) {
            activity.getWindow().setStatusBarColor(statusBarColor);
            if (statusBarView != null) statusBarView.setBackgroundColor(statusBarColor);
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= 23) {
            flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        if (fits != null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content != null && content.getChildCount() > 0) {
                content.getChildAt(0).setFitsSystemWindows(fits);
            }
        }
    }
}
