/*
 * Report screen built on ReadFeedbackActivity. It overrides the layout and title hooks, adds one
 * radio button for each entry in the report_reasons array, and returns the text of the checked
 * reason as its content.
 */
package com.velletra.qbnoveldq.presentation.read;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velletra.qbnoveldq.R;

/**
 * 举报：选择的理由连同书籍、章节发到服务器
 */
public class ReportActivity extends ReadFeedbackActivity {

    private RadioGroup rgReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rgReason = findViewById(R.id.rg_reason);
        // The buttons are created without ids; RadioGroup gives added children generated ids, and
        // getCheckedRadioButtonId returns those.
        for (String reason : getResources().getStringArray(R.array.report_reasons)) {
            RadioButton button = new RadioButton(this);
            button.setText(reason);
            rgReason.addView(button);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected int getTitleId() {
        return R.string.report_title;
    }

    @Override
    protected String getContent() {
        // When no button is found the content falls back to the empty string.
        RadioButton checked = findViewById(rgReason.getCheckedRadioButtonId());
        return checked == null ? "" : checked.getText().toString();
    }
}
