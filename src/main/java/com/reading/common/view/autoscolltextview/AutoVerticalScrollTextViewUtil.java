/*
 * Cycles a list of titles through an AutoVerticalScrollTextView on the main thread. start shows
 * the first title, then a Runnable that reposts itself advances position every duration
 * milliseconds and calls next. The click listener reports whichever title position currently
 * points to. The titles list is held by reference, so changes the caller makes are seen on the
 * next step.
 */
package com.reading.common.view.autoscolltextview;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

/**
 * 让 AutoVerticalScrollTextView 按间隔轮流显示一组文字，点击时回调当前那一条
 */
public class AutoVerticalScrollTextViewUtil {

    public interface OnMyClickListener {
        void onMyClickListener(int position, CharSequence title);
    }

    private final AutoVerticalScrollTextView textView;
    private final ArrayList<CharSequence> titles;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Delay in milliseconds between titles. The Runnable reads it each time it reposts itself, so
     * a change made by setDuration applies from the next scheduled step.
     */
    private long duration = 3000;
    private int position;
    private OnMyClickListener onMyClickListener;

    private final Runnable scroll = new Runnable() {
        @Override
        public void run() {
            // Wraps around: with 3 titles, position runs 1, 2, 0, 1.
            position = (position + 1) % titles.size();
            textView.next(titles.get(position));
            handler.postDelayed(this, duration);
        }
    };

    public AutoVerticalScrollTextViewUtil(AutoVerticalScrollTextView textView, ArrayList<CharSequence> titles) {
        this.textView = textView;
        this.titles = titles;
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMyClickListener != null && AutoVerticalScrollTextViewUtil.this.titles.size() > 0) {
                    onMyClickListener.onMyClickListener(position, AutoVerticalScrollTextViewUtil.this.titles.get(position));
                }
            }
        });
    }

    public AutoVerticalScrollTextViewUtil setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void start() {
        // Any pending step is cancelled first, so calling start twice does not run two loops at
        // once.
        handler.removeCallbacks(scroll);
        if (titles.isEmpty()) {
            return;
        }
        position = 0;
        textView.setText(titles.get(0));
        // A single title stays still, and no timer is posted.
        if (titles.size() > 1) {
            handler.postDelayed(scroll, duration);
        }
    }

    public void stop() {
        // The Handler keeps the Runnable, and with it this object, alive until it is removed, so
        // stop must run when the view goes away.
        handler.removeCallbacks(scroll);
    }

    public void setOnMyClickListener(OnMyClickListener listener) {
        this.onMyClickListener = listener;
    }
}
