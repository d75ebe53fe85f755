/*
 * Adds a gap of the configured thickness below every item and paints it with a solid color,
 * spanning the list width minus its horizontal padding. Instances come only from Builder, which
 * defaults thickness to 1 pixel and color to 0, a fully transparent color.
 */
package com.velletra.qbnoveldq.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线
 */
public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mThickness;

    private RecyclerViewItemDecoration(Builder builder) {
        mPaint.setColor(builder.color);
        mThickness = builder.thickness;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserving the space in the offsets is what leaves room for onDraw to fill below each
        // child.
        outRect.set(0, 0, 0, mThickness);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Draws only for currently attached children, from each child's bottom edge down by
            // the thickness.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + mThickness, mPaint);
        }
    }

    public static class Builder {
        private int color;
        private int thickness = 1;

        public Builder(Context context) {
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder thickness(int thickness) {
            this.thickness = thickness;
            return this;
        }

        public RecyclerViewItemDecoration create() {
            return new RecyclerViewItemDecoration(this);
        }
    }
}
