/*
 * Privacy consent dialog that back key and outside touches cannot close, so the user must press
 * agree or cancel. Agree stores a preference marker, then dismisses and calls onSubmit; cancel
 * only dismisses and calls onCancel. The body is fixed text with two MyClickableSpan links, plus
 * an optional memo from remote config.
 */
package com.velletra.qbnoveldq.view;

import android.app.Activity;
import android.app.Dialog;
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

/**
 * 隐私协议弹窗：同意后记住，不再弹出
 */
public class PrivateDialog extends Dialog {

    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onSubmit();

        void onCancel();
    }

    public PrivateDialog(Activity activity) {
        super(activity, R.style.Dialog);
        setContentView(R.layout.activity_private_dialog);
        setCancelable(false);
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before dismiss and the callback, so the marker is already in place when
                // onSubmit runs.
                PreferencesUtils.putString("hidePrivateDialog", "hidePrivateDialog");
                dismiss();
                // The listener is optional; without one, either button only closes the dialog.
                if (onClickListener != null) {
                    onClickListener.onSubmit();
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onCancel();
                }
            }
        });
        // 标题和补充说明取自远程配置
        String title = AdConfigRecommends.getInstance().getRecommendModel("index_private_txt").getNameCn();
        String memo = AdConfigRecommends.getInstance().getRecommendModel("index_private_txt").getMemo();
        TextView tvTitle = findViewById(R.id.tv_title);
        // An empty or missing title keeps the layout's default text.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText("请充分阅读并理解");
        tvContent.append(link(activity, "《用户服务协议》"));
        tvContent.append("和");
        tvContent.append(link(activity, "《隐私政策》"));
        tvContent.append("，点击“同意”开始使用。");
        // LinkMovementMethod lets the spans receive clicks; without it the links render but do
        // nothing.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // The memo goes on its own line after the fixed sentence, and only when it is non-empty.
        if (!TextUtils.isEmpty(memo)) {
            tvContent.append("\n");
            tvContent.append(memo);
        }
    }

    private SpannableString link(Activity activity, String title) {
        SpannableString span = new SpannableString(title);
        // The span covers the whole title, and MyClickableSpan uses that same title to choose
        // which URL to open.
        span.setSpan(new MyClickableSpan(title, activity), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }
}
