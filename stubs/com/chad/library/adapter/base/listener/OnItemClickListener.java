// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library): a touch listener that reports taps on list items.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector detector;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent e) {
        if (detector == null) {
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    View child = rv.findChildViewUnder(ev.getX(), ev.getY());
                    if (child != null && rv.getAdapter() instanceof BaseQuickAdapter) {
                        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
                        // The position is the raw layout position, checked only against the data
                        // size, whereas BaseRecyclerViewAdapterHelper's own listener skips header
                        // and footer rows and subtracts the header count.
                        int position = rv.getChildLayoutPosition(child);
                        if (position >= 0 && position < adapter.getData().size()) {
                            onSimpleItemClick(adapter, child, position);
                        }
                    }
                    return false;
                }
            });
        }
        detector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
