/*
 * Inflates a full-screen ad layout and looks up its ad container and skip view. newIntent stores
 * its partner argument under the "type" extra, which onCreate reads with 0 as the default when the
 * extra is absent.
 */
package com.velletra.qbnoveldq.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velletra.qbnoveldq.R;

public class AdFullActivity extends Activity {
    private final static String TAG = "SplashActivity";
    private FrameLayout splashContainer;
    private TextView skipView;
    private final static String TYPE_ID = "type";
    private String channel;//渠道
    private String udid;
    private String version;
    private boolean isFrist = true;
    public boolean canJump = false;

    public AdFullActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_full);
        splashContainer = findViewById(R.id.ad_container);
        skipView = findViewById(R.id.skip_view);
        int typeId = getIntent().getIntExtra(TYPE_ID, 0);
    }

    public static Intent newIntent(Context context, int partner) {
        Intent intent = new Intent(context, AdFullActivity.class);
        intent.putExtra(TYPE_ID, partner);
        return intent;
    }
}
