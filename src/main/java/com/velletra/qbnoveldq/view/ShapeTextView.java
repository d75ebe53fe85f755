/*
 * A TextView with no behaviour of its own: each constructor passes straight to AppCompatTextView,
 * so its look comes only from the attributes and background in the layout.
 */
package com.velletra.qbnoveldq.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 按钮样式的 TextView，形状由布局里的背景给出
 */
public class ShapeTextView extends AppCompatTextView {

    public ShapeTextView(Context context) {
        super(context);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
