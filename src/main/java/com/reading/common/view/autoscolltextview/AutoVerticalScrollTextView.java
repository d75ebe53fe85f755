/*
 * A single-line TextView whose next method swaps in new text and slides it up from below.
 */
package com.reading.common.view.autoscolltextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * 单行文字，换下一条时从下方滚入
 */
public class AutoVerticalScrollTextView extends TextView {

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public void next(CharSequence text) {
        setText(text);
        // The text starts one view-height lower and moves to offset 0 over 300 ms. Before layout
        // getHeight is 0, so the text appears with no visible slide.
        TranslateAnimation in = new TranslateAnimation(0, 0, getHeight(), 0);
        in.setDuration(300);
        startAnimation(in);
    }
}
