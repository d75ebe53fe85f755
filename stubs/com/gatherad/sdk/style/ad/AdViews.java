// Stand-in for the GatherAd ad SDK: the plain views its ads show and the main-thread hand-off of their callbacks.
package com.gatherad.sdk.style.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class AdViews {

    private static final Handler main = new Handler(Looper.getMainLooper());

    static void post(Runnable r) {
        main.post(r);
    }

    static void postDelayed(Runnable r, long ms) {
        main.postDelayed(r, ms);
    }

    static TextView placeholder(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(16, 8, 16, 8); // fits the reader's 50dp banner bar
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(0xFFE0E0E0);
        return view;
    }

    /** a full-screen ad: the ad and a close button; closing (button or back) calls onClose once */
    static Dialog showFullScreen(Activity activity, String text, final Runnable onClick, final Runnable onClose) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView ad = placeholder(activity, text);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        TextView close = placeholder(activity, "关闭");
        close.setBackgroundColor(Color.WHITE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(ad);
        root.addView(close);
        dialog.setContentView(root);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                onClose.run();
            }
        });
        dialog.show();
        return dialog;
    }
}
