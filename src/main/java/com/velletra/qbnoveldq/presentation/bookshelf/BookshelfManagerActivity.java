/*
 * Hosts BookShelfManagerFragment in rly_container and serves as both of its listeners. onVisible
 * shows or hides the bottom toolbar. onSwitch finishes the screen on state 1. On state 2 it first
 * posts EventManagerBook(true) for subscribers elsewhere and then finishes. Any other state does
 * nothing.
 */
package com.velletra.qbnoveldq.presentation.bookshelf;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.event.EventManagerBook;
import com.velletra.qbnoveldq.interfaces.OnBookCaseEditListener;
import com.velletra.qbnoveldq.interfaces.OnSwitchFragmentListener;

import org.greenrobot.eventbus.EventBus;

public class BookshelfManagerActivity extends AppCompatActivity implements OnBookCaseEditListener, OnSwitchFragmentListener {
    LinearLayout linearTool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_bookshelf);
        // Must run after setContentView, because binding looks up linear_main_tool in the layout
        // that was just set.
        ButterKnife.bind(this);
        //修改状态栏文字颜色
        ImmersionBar.with(this).statusBarColor(R.color.white).fitsSystemWindows(true).statusBarDarkFont(true).init();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.rly_container, BookShelfManagerFragment.newInstance())
                .commit();

    }

    @Override
    public ViewGroup getBottomGroup() {
        return linearTool;
    }

    @Override
    public void onVisible(int visibility) {
        if (visibility == View.GONE) {
            // GONE is mapped to INVISIBLE, so the toolbar keeps its space in the layout while
            // hidden.
            linearTool.setVisibility(View.INVISIBLE);
        } else {
            linearTool.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSwitch(int state) {
        // Values other than 1 and 2 fall through with no action. This includes the resource id
        // that the fragment sends when it leaves edit mode.
        switch (state) {
            case 1:
                this.finish();
                break;



            case 2://删除书架书籍
                EventBus.getDefault().post(new EventManagerBook(true));
                this.finish();
                break;
        }
    }
}
