/*
 * Collects a feedback text about the book and section named in the launching Intent and sends it
 * through FeedbackFactory. onCreate reads the four extras and shows the book and section names.
 * onClick either closes the screen or checks getContent and submits. Layout, title and content
 * come from three protected methods, so a subclass can replace them and still reuse the submit
 * path.
 */
package com.velletra.qbnoveldq.presentation.read;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.theone.interfaces.common.factory.FactoryCallBack;
import com.common.theone.interfaces.common.factory.FeedbackFactory;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.base.BaseActivity;
import com.velletra.qbnoveldq.util.ToastUtil;

/**
 * 阅读页反馈：用户写的内容连同书籍、章节发到服务器
 */
public class ReadFeedbackActivity extends BaseActivity implements View.OnClickListener {

    protected String bookId;
    protected String chapterId;
    protected String bookName;
    protected String chapterName;
    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Extras are read as strings. An absent extra stays null and is printed as "null" in the
        // header and in the submitted text.
        bookId = getIntent().getStringExtra("bookId");
        chapterId = getIntent().getStringExtra("chapterId");
        bookName = getIntent().getStringExtra("bookName");
        chapterName = getIntent().getStringExtra("chapterName");
        ((TextView) findViewById(R.id.tv_title)).setText(getTitleId());
        ((TextView) findViewById(R.id.tv_chapter)).setText("《" + bookName + "》 " + chapterName);
        etContent = findViewById(R.id.et_content);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    protected int getLayoutId() {
        return R.layout.activity_read_feedback;
    }

    protected int getTitleId() {
        return R.string.read_feedback_title;
    }

    /**
     * 用户写的或选的内容，空则不提交
     */
    protected String getContent() {
        return etContent.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        // Every click other than iv_back is treated as a submit, since only iv_back and tv_submit
        // get this listener.
        String content = getContent();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("请填写内容");
            return;
        }
        // 书籍和章节随内容一起提交
        String text = getString(getTitleId()) + " 《" + bookName + "》" + chapterName
                + " bookId=" + bookId + " chapterId=" + chapterId + "：" + content;
        // The sent text joins the title, book name, section name, both ids and the content, for
        // example title 《Book》Chapter 3 bookId=12 chapterId=40：text. The two empty strings are
        // passed as they stand.
        FeedbackFactory.getInstance().requestData(text, "", "", new FactoryCallBack() {
            @Override
            public void onSuccess() {
                ToastUtil.showToast("提交成功，感谢您的反馈");
                // RESULT_OK tells the caller the feedback was sent. On error the screen stays
                // open, so the user can retry.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError() {
                ToastUtil.showToast("提交失败，请稍后重试");
            }
        });
    }
}
