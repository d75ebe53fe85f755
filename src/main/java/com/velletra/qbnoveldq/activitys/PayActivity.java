/*
 * Builds one radio button per entry of the pay_items array, checks the first, and on submit hands
 * the checked button's text to PayClient as the chosen amount. The callback posts UserPayCoins
 * with the paid flag on both success and failure. It then either closes the screen with a success
 * toast or stays open and shows the returned message.
 */
package com.velletra.qbnoveldq.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pay.PayClient;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.base.BaseActivity;
import com.velletra.qbnoveldq.event.UserPayCoins;
import com.velletra.qbnoveldq.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 充值页：选择金额后支付，结果以 UserPayCoins 通知阅读页
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

    private RadioGroup rgPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.pay_title);
        ((TextView) findViewById(R.id.tv_submit)).setText(R.string.pay_submit);
        rgPay = findViewById(R.id.rg_pay);
        for (String item : getResources().getStringArray(R.array.pay_items)) {
            RadioButton button = new RadioButton(this);
            button.setText(item);
            rgPay.addView(button);
        }
        ((RadioButton) rgPay.getChildAt(0)).setChecked(true);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        // Any click that is not back is treated as submit; a button is always checked because the
        // first one is checked in onCreate and tapping a checked radio button does not uncheck it.
        RadioButton checked = findViewById(rgPay.getCheckedRadioButtonId());
        PayClient.getInstance().pay(this, checked.getText().toString(), new PayClient.PayCallback() {
            @Override
            public void onResult(boolean paid, String message) {
                EventBus.getDefault().post(new UserPayCoins(paid));
                if (paid) {
                    ToastUtil.showToast("充值成功");
                    finish();
                } else {
                    ToastUtil.showToast("支付未完成：" + message);
                }
            }
        });
    }
}
