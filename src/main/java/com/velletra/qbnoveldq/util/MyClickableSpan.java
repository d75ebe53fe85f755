/*
 * Clickable span for agreement links. A click picks a remote config key from the span's title and
 * opens the configured page in AgreementHtmlActivity, while drawing tints the text in the primary
 * color with no underline.
 */
package com.velletra.qbnoveldq.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.common.theone.interfaces.common.admodel.PreAdConfigs;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.activitys.AgreementHtmlActivity;

/**
 * 协议链接：《用户服务协议》或《隐私政策》，点击打开对应网页
 */
public class MyClickableSpan extends ClickableSpan {

    private String title;
    private Context context;

    public MyClickableSpan(String title, Context context) {
        this.title = title;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        // Only the exact title "《隐私政策》" maps to private_url; any other title falls back to the
        // user agreement URL.
        String key = "《隐私政策》".equals(title) ? "private_url" : "user_agreement_url";
        AgreementHtmlActivity.toWebView(context, PreAdConfigs.getInstance().getValue(key, ""));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        ds.setUnderlineText(false);
    }
}
