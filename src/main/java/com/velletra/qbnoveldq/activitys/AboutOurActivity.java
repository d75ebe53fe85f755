/*
 * Shows the about screen: it binds views through ButterKnife, sets a white status bar with dark
 * icons, and fills a version line from the app name and the installed version name. Each of the
 * two links opens AgreementHtmlActivity. Its URL is read from PreAdConfigs when the link is
 * clicked, not when the screen opens.
 */
package com.velletra.qbnoveldq.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.common.theone.interfaces.common.admodel.PreAdConfigs;
import com.gyf.barlibrary.ImmersionBar;
import com.reading.common.util.PhoneUtil;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.adapter.ToolbarHelper;
import com.velletra.qbnoveldq.base.BaseActivity;

public class AboutOurActivity extends BaseActivity {
    TextView tvVersionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_our);
        // Binding must come before the setText below, because tvVersionInfo is only assigned by
        // the binding class.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
        ToolbarHelper.initToolbar(this, R.id.toolbar, true, "关于我们");

        // For example an app name "X" and version name "1.2" give "X  V 1.2", with two spaces
        // before the V.
        tvVersionInfo.setText(getResources().getString(R.string.app_name) + "  V " + PhoneUtil.getVersionName(this));

        findViewById(R.id.tv_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AgreementHtmlActivity.toWebView(AboutOurActivity.this, PreAdConfigs.getInstance().getValue("user_agreement_url",""));
            }
        });

        findViewById(R.id.tv_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AgreementHtmlActivity.toWebView(AboutOurActivity.this, PreAdConfigs.getInstance().getValue("private_url",""));
            }
        });
    }
}
