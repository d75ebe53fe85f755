/*
 * Shows a dialog whose background image is loaded with Glide from the "reward_dialog_icon" entry
 * of AdConfigRecommends. Tapping the image opens that entry's getWeght value in
 * AgreementHtmlActivity and closes the dialog. Tapping the close area only closes it.
 */
package com.velletra.qbnoveldq.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.common.theone.interfaces.common.admodel.AdConfigRecommends;
import com.velletra.qbnoveldq.R;

public class HomeRewardDialogActivity extends Activity {

    ImageView iv_bg_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_reward_dialog);
        initView();

    }

    private void initView() {
        iv_bg_image = findViewById(R.id.iv_bg_image);
        // The recommend model is fetched again on every use, so the image URL and the link come
        // from whatever entry is current at that moment.
        Glide.with(this).load(AdConfigRecommends.getInstance().getRecommendModel("reward_dialog_icon").getLogUrl()).into(iv_bg_image);
        findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_bg_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish runs after the web view is started, so Back from it returns to the screen
                // beneath this dialog and not to the dialog.
                AgreementHtmlActivity.toWebView(HomeRewardDialogActivity.this, AdConfigRecommends.getInstance().getRecommendModel("reward_dialog_icon").getWeght());
                finish();
            }
        });
    }
}
