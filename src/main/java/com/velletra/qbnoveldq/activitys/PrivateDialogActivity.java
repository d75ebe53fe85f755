/*
 * Shows a consent dialog whose title and extra text can come from the remote recommendation entry
 * index_private_txt. Both the confirm and the cancel button write the same preference under
 * hidePrivateDialog. Each then opens HomeRewardDialogActivity when SwitchUtil.isShowReward() is
 * true and finishes, so the two buttons behave the same. The body is built by appending plain
 * text, two clickable spans and, when present, the entry's memo.
 */
package com.velletra.qbnoveldq.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.common.theone.interfaces.common.admodel.AdConfigRecommends;
import com.reading.common.util.PreferencesUtils;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.util.MyClickableSpan;
import com.velletra.qbnoveldq.util.SwitchUtil;

public class PrivateDialogActivity extends Activity {


    private TextView tv_title;

    private TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_dialog);
        initView();
    }

    private void initView() {
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored before the optional launch and finish, so it is written
                // whichever branch follows.
                PreferencesUtils.putString("hidePrivateDialog", "hidePrivateDialog");
                if (SwitchUtil.isShowReward()) {
                    startActivity(new Intent(PrivateDialogActivity.this, HomeRewardDialogActivity.class));
                }
                finish();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This matches the confirm handler exactly: same flag, same conditional launch,
                // same finish.
                PreferencesUtils.putString("hidePrivateDialog", "hidePrivateDialog");
                if (SwitchUtil.isShowReward()) {
                    startActivity(new Intent(PrivateDialogActivity.this, HomeRewardDialogActivity.class));
                }
                finish();
            }
        });

        tv_content = findViewById(R.id.tv_content);
        tv_title = findViewById(R.id.tv_title);
        // The title is replaced only when the entry's name is non-empty; otherwise the layout's
        // own title stays. The entry is fetched again for each use rather than cached.
        if (!TextUtils.isEmpty(AdConfigRecommends.getInstance().getRecommendModel("index_private_txt").getNameCn())) {
            tv_title.setText(AdConfigRecommends.getInstance().getRecommendModel("index_private_txt").getNameCn());
        }
        tv_content.setText("请充分阅读并理解");
        // The span covers the whole string, from 0 to its length, and is exclusive at both ends,
        // so text appended after it does not take on the link.
        SpannableString spannableString = new SpannableString("《用户服务协议》");
        spannableString.setSpan(new MyClickableSpan("《用户服务协议》", PrivateDialogActivity.this), 0,
                spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.append(spannableString);

        tv_content.append("和");

        SpannableString spannableStringBook = new SpannableString("《隐私政策》");
        spannableStringBook.setSpan(new MyClickableSpan("《隐私政策》", PrivateDialogActivity.this), 0,
                spannableStringBook.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.append(spannableStringBook);
        // Without LinkMovementMethod, taps on the TextView would not reach the clickable spans.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());

        // The memo goes on a new line after the two links; an empty memo adds nothing, not even
        // the newline.
        if (!TextUtils.isEmpty(AdConfigRecommends.getInstance().getRecommendModel("index_private_txt").getMemo())) {
            tv_content.append("\n");
            tv_content.append(AdConfigRecommends.
                  getInstance().getRecommendModel("index_private_txt").getMemo());
        }
    }
}
