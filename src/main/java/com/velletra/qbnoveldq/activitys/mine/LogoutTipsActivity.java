/*
 * Walks the user through a two-step account logout. The tip layout shows first; confirming hides
 * it and shows the success layout. Only acknowledging that success screen calls
 * StringUtil.setLogoutAccount before closing, and back closes at any point without that call.
 */
package com.velletra.qbnoveldq.activitys.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.base.BaseActivity;
import com.velletra.qbnoveldq.util.StringUtil;

public class LogoutTipsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout_tips);
        initView();
    }

    private void initView() {
        // Binding must follow setContentView, because it looks the bound views up in the window's
        // view tree and fails if the required views are absent.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                //默认状态栏字体颜色为黑色
                .statusBarColor(R.color.white).fitsSystemWindows(true)
                .statusBarDarkFont(true).init();
    }

    @BindView(R.id.layout_tip)
    RelativeLayout layoutTip;

    @BindView(R.id.layout_success_logout)
    RelativeLayout layoutSuccess;

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.tv_sure, R.id.tv_know, R.id.rl_back})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
            layoutTip.setVisibility(View.GONE);
            layoutSuccess.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_know:
                StringUtil.setLogoutAccount();
                finish();
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
