// Stand-in for Slidr (com.r0adkll.slidr): a horizontal swipe across the activity's content finishes it.
package com.r0adkll.slidr;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.r0adkll.slidr.model.SlidrConfig;

public class Slidr {

    public static void attach(final Activity activity, final SlidrConfig config) {
        final View content = activity.findViewById(android.R.id.content);
        final GestureDetector detector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // 只从边缘开始滑动时
                return !config.isEdgeOnly() || e.getX() < content.getWidth() * config.getEdgeSize();
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Unlike Slidr, which moves the content with the finger, this stub only finishes
                // the activity on a fling longer than a third of the width, in either direction.
                if (e1 != null && Math.abs(e2.getX() - e1.getX()) > content.getWidth() / 3f) {
                    activity.finish();
                    return true;
                }
                return false;
            }
        });
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }
}
