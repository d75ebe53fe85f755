/*
 * Hand-drawn five-step selector. stepX maps a step index to an x position, and onDraw paints a
 * gray track with step dots, then an orange part and knob up to the current step. onTouchEvent
 * snaps the finger to the nearest step. The listener receives the step index 0 to 4, and only when
 * the finger lifts.
 */
package com.velletra.qbnoveldq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 分段滑块（5档），松手时回调所在档位
 */
public class CustomSeekbar extends View {

    public interface ResponseOnTouch {
        void onTouchResponse(int left);
    }

    private static final int COUNT = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress = 0;
    private ResponseOnTouch mResponseOnTouch;

    public CustomSeekbar(Context context) {
        this(context, null);
    }

    public CustomSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // Clamps to 0..4 so touches beyond either end still select the end step.
        mProgress = Math.max(0, Math.min(COUNT - 1, progress));
        invalidate();
    }

    public void setResponseOnTouch(ResponseOnTouch responseOnTouch) {
        mResponseOnTouch = responseOnTouch;
    }

    private float stepX(int i) {
        // Insets by a quarter of the height, the knob radius, so the end knobs are not clipped;
        // width 400 and height 40 give steps at 10, 105, 200, 295 and 390.
        float r = getHeight() / 4f;
        return r + (getWidth() - 2 * r) * i / (COUNT - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float r = getHeight() / 4f;
        mPaint.setStrokeWidth(4);
        mPaint.setColor(Color.GRAY);
        canvas.drawLine(stepX(0), cy, stepX(COUNT - 1), cy, mPaint);
        for (int i = 0; i < COUNT; i++) {
            canvas.drawCircle(stepX(i), cy, r / 3, mPaint);
        }
        mPaint.setColor(0xFFFF8A00);
        canvas.drawLine(stepX(0), cy, stepX(mProgress), cy, mPaint);
        canvas.drawCircle(stepX(mProgress), cy, r, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Divides by the step spacing and rounds; with the sizes above, x 150 gives (150-10)/95 ≈
        // 1.47, which is step 1.
        int step = Math.round((event.getX() - stepX(0)) / (stepX(1) - stepX(0)));
        setProgress(step);
        if (event.getAction() == MotionEvent.ACTION_UP && mResponseOnTouch != null) {
            mResponseOnTouch.onTouchResponse(mProgress);
        }
        // Returning true consumes the gesture, so move and up events keep arriving.
        return true;
    }
}
