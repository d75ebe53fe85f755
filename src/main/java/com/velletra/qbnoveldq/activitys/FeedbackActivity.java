/*
 * Collects a feedback message and an optional contact number, sends them through FeedbackFactory,
 * and closes the screen one second after a successful send. ButterKnife.bind fills the three view
 * fields and routes submit clicks to onViewClicked, so it must run after setContentView. Empty
 * content is rejected with a toast before any request is made.
 */
package com.velletra.qbnoveldq.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.common.theone.interfaces.common.factory.FactoryCallBack;
import com.common.theone.interfaces.common.factory.FeedbackFactory;
import com.gyf.barlibrary.ImmersionBar;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.adapter.ToolbarHelper;
import com.velletra.qbnoveldq.base.BaseActivity;
import com.velletra.qbnoveldq.util.ToastUtil;

public class FeedbackActivity extends BaseActivity {
    /**
     * Filled by FeedbackActivity_ViewBinding during ButterKnife.bind; null before binding and
     * after unbind.
     */
    EditText editFeedback;
    Button btnSubmit;
    EditText etPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Sets a white status bar with dark icons; fitsSystemWindows pads the content so it starts
        // below the bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)     //状态栏颜色，不写默认透明色
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
        // Must follow setContentView, because the binding looks the views up in the window that
        // content view has just filled.
        ButterKnife.bind(this);
        ToolbarHelper.initToolbar(this, R.id.toolbar, true, "意见反馈");
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_submit) {
            StringBuilder stringBuilder = new StringBuilder();
            String phone = etPhone.getText().toString().trim();
            // The phone number is optional, so an empty value is allowed and is still passed on to
            // the request as an empty string.
            if (!TextUtils.isEmpty(phone)) {
                stringBuilder.append(phone).append(":");
            }
            String content = editFeedback.getText().toString().trim();
            // Content is trimmed first, so input of only spaces counts as empty: it shows the
            // prompt toast and sends nothing.
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showToast(getString(R.string.feedbackcontent));
                return;
            }
            stringBuilder.append(content);
            FeedbackFactory.getInstance().requestData(content,"",phone, new FactoryCallBack() {
                @Override
                public void onSuccess() {
                    // Handler() uses the looper of the thread that runs the callback, and finish
                    // happens 1000 ms later, after the user has had time to see the screen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);

                }

                // On failure nothing happens, so the screen stays open with the typed text for
                // another try.
                @Override
                public void onError() {

                }
            });

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
