// Stand-in for XTabLayout (com.androidkun.xtablayout): a row of page titles that follows a ViewPager.
package com.androidkun.xtablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XTabLayout extends HorizontalScrollView {

    private final LinearLayout strip;
    private final Paint indicatorPaint = new Paint();
    private int normalColor = Color.GRAY;
    private int selectedColor = Color.BLACK;
    private ViewPager viewPager;
    private PagerAdapter adapter;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    public XTabLayout(Context context) {
        this(context, null);
    }

    /**
     * Here the attributes reach only HorizontalScrollView; the library's own tab styling
     * attributes from XML are not read, so the colours stay grey and black until the setters are
     * called.
     */
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(selectedColor);
        setWillNotDraw(false);
    }

    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = pager.getAdapter();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateSelection();
            }
        });
        populate();
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setTabTextColors(int normal, int selected) {
        normalColor = normal;
        selectedColor = selected;
        updateSelection();
    }

    private void populate() {
        strip.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 0, 24, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Every tab gets an equal share of the width, so the strip always fits the view; the
            // library also offers a scrollable mode, which this stub lacks.
            strip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateSelection();
    }

    private void updateSelection() {
        int current = viewPager == null ? -1 : viewPager.getCurrentItem();
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            tab.setSelected(i == current);
            tab.setTextColor(i == current ? selectedColor : normalColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int current = viewPager == null ? -1 : viewPager.getCurrentItem();
        View tab = strip.getChildAt(current);
        if (tab != null) {
            // 选中标签下的指示线
            float h = getResources().getDisplayMetrics().density * 2;
            canvas.drawRect(tab.getLeft() + tab.getWidth() / 4f, getHeight() - h,
                    tab.getRight() - tab.getWidth() / 4f, getHeight(), indicatorPaint);
        }
    }
}
