/*
 * Shows the gift dialog layout and simply closes it when the close area or the action button is
 * tapped; neither tap does anything else.
 */
package com.velletra.qbnoveldq.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.velletra.qbnoveldq.R;

public class HomeGiftDialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_gift_dialog);
        initView();

    }

    private void initView() {
        findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
