/*
 * Bottom-sheet dialog for brightness and eye protection. The slider, auto-brightness box and eye
 * box start from ReaderSettingManager values, and each change is stored there and applied at once,
 * through BrightnessUtils or the hosting ReadActivity. The context must be that ReadActivity: it
 * is cast to Activity for brightness and to ReadActivity for eye protection.
 */
package com.velletra.qbnoveldq.presentation.read;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.reader.PageView;
import com.velletra.qbnoveldq.util.BrightnessUtils;

/**
 * 亮度与护眼模式
 */
public class ReaderSettingLightDialog extends BottomSheetDialog {

    private final Activity activity;
    private final PageView readView;
    private final CheckBox cbAuto;

    public ReaderSettingLightDialog(Context context, PageView readView) {
        super(context, R.style.Read_Setting_Dialog);
        setContentView(R.layout.dialog_read_setting_light);
        this.activity = (Activity) context;
        this.readView = readView;
        final ReaderSettingManager manager = ReaderSettingManager.getInstance();
        SeekBar sbBrightness = findViewById(R.id.sb_brightness);
        cbAuto = findViewById(R.id.cb_brightness_auto);
        CheckBox cbEye = findViewById(R.id.cb_eye);
        sbBrightness.setProgress(manager.getBrightness());
        cbAuto.setChecked(manager.isBrightnessAuto());
        cbEye.setChecked(manager.isEyeProtection());
        // Only user drags act, and dragging the slider switches auto brightness off.
        // setChecked(false) fires the auto listener, which may reapply the old stored level; the
        // two calls after it then store and apply the new progress.
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    cbAuto.setChecked(false);
                    manager.setBrightness(progress);
                    BrightnessUtils.setBrightness(activity, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Turning auto on hands brightness back to the system; turning it off restores the manual
        // level kept in the manager.
        cbAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                manager.setBrightnessAuto(isChecked);
                if (isChecked) {
                    BrightnessUtils.setUseSystemBrightness(activity);
                } else {
                    BrightnessUtils.setBrightness(activity, manager.getBrightness());
                }
            }
        });
        // Stores the flag, switches the activity's eye-protection state on or off, then redraws
        // the page.
        cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                manager.setEyeProtection(isChecked);
                if (isChecked) {
                    ((ReadActivity) activity).openEye();
                } else {
                    ((ReadActivity) activity).closeEye();
                }
                readView.refreshPage();
            }
        });
    }
}
