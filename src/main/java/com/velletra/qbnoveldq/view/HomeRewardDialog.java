/*
 * Home-page reward popup whose image and target address both come from the "reward_dialog_icon"
 * recommendation entry. Tapping the image opens the address in AgreementHtmlActivity and then
 * dismisses. The close button cancels instead. Only a cancel fires the cancel listener, so the
 * image path never reaches showMainInsertAd.
 */
package com.velletra.qbnoveldq.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.common.theone.interfaces.common.admodel.AdConfigRecommends;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.activitys.AgreementHtmlActivity;

/**
 * 首页奖励弹窗：图片来自推荐位 "reward_dialog_icon"，点图片进活动页；关闭时回调 showMainInsertAd
 */
public class HomeRewardDialog extends Dialog {

    public interface CallBack {
        void showMainInsertAd();
    }

    private CallBack callBack;

    public HomeRewardDialog(final Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.activity_home_reward_dialog);
        ImageView ivBgImage = findViewById(R.id.iv_bg_image);
        Glide.with(context).load(AdConfigRecommends.getInstance().getRecommendModel("reward_dialog_icon").getLogUrl()).into(ivBgImage);
        ivBgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target address is read from the entry's getWeght value, not from getUrl.
                AgreementHtmlActivity.toWebView(context, AdConfigRecommends.getInstance().getRecommendModel("reward_dialog_icon").getWeght());
                // dismiss rather than cancel, so the callback below is skipped on this path.
                dismiss();
            }
        });
        findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // 关闭（按钮或返回键）后才轮到首页插屏
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callBack != null) {
                    callBack.showMainInsertAd();
                }
            }
        });
    }

    /**
     * Without a callback, cancelling just closes the dialog.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
