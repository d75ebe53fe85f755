/*
 * Bottom sheet that controls automatic page turning: the seek bar maps each step to a speed, saves
 * it in the shared reader settings and restarts the page view's auto mode, while the quit label
 * stops auto mode and closes the sheet.
 */
package com.velletra.qbnoveldq.presentation.read;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.reader.PageView;
import com.velletra.qbnoveldq.view.CustomSeekbar;

/**
 * @Description: 自动阅读弹窗
 */
public class ReaderAutoDialog extends BottomSheetDialog implements View.OnClickListener {

    private TextView tvQuitAuto;
    private LinearLayout llAutoSetting;
    private CustomSeekbar myCustomSeekBar;

    private PageView mPageView;
    private ReadActivity activity;
    /**
     * The context must be a ReadActivity, since it is cast to that type.
     */
    public ReaderAutoDialog(Context context , PageView pageView) {
        super(context, R.style.Read_Setting_Dialog);
        this.setOwnerActivity((Activity) context);
        activity = (ReadActivity) context;
        this.setContentView(R.layout.auto_read_sheet_setting);
        mPageView = pageView;
        initView();
    }

    private void initView(){
        myCustomSeekBar = findViewById(R.id.myCustomSeekBar);
        tvQuitAuto = findViewById(R.id.tv_quit_auto);
        llAutoSetting = findViewById(R.id.ll_auto_setting);

        tvQuitAuto.setOnClickListener(this);



        // Reverses the speed formula so the bar shows the saved speed, e.g. a speed of 10 gives
        // step (18 - 10) / 4 = 2; integer division rounds other speeds down.
        int progress = (18 - ReaderSettingManager.getInstance().getAutoSpeed()) / 4;
        myCustomSeekBar.setProgress(progress);

        myCustomSeekBar.setResponseOnTouch(new CustomSeekbar.ResponseOnTouch() {
            @Override
            public void onTouchResponse(int left) {
                // Each step lowers the value by 4, e.g. step 0 gives 18 and step 3 gives 6.
                ReaderSettingManager.getInstance().setAutoSpeed(18-4*left);
                Log.d("onTouchResponse", "onTouchResponse: "+left);
                mPageView.startAuto(18-4*left);
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.tv_quit_auto :
                // The sheet is dismissed even if auto mode is not stopped here.
                if(activity != null){
                    mPageView.stopAuto();
                }
                dismiss();
                break;
        }
    }
}
