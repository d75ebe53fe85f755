/*
 * Lets the user pick a male- or female-oriented reading preference and saves it on submit.
 * onCreate restores an earlier choice from GenderUtil: gender "0" selects the woman image and any
 * other stored value selects the man image. Tapping an image selects it and deselects the other,
 * and the choice lives in each ImageView's selected state, which submit reads. Submit stores "1"
 * or "0", posts a SetLoveTypeEvent with the same code on EventBus, and finishes; with neither
 * image selected it does nothing.
 */
package com.velletra.qbnoveldq.activitys;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.reading.common.util.GenderUtil;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.event.SetLoveTypeEvent;

import org.greenrobot.eventbus.EventBus;

public class SetReadLikeActivity extends AppCompatActivity {

    ImageView ivMan;
    ImageView ivWoman;
    TextView tvSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_read_like);

        // ButterKnife.bind must come after setContentView so the views exist; the fields stay null
        // until it runs.
        ImmersionBar.with(this).statusBarColor(R.color.white).fitsSystemWindows(true).statusBarDarkFont(true).init();
        ButterKnife.bind(this);

        if (GenderUtil.isSetUserLike()) {
            if ("0".equals(GenderUtil.getGender())) {
                ivMan.setBackgroundResource(R.mipmap.bg_man_unselect);
                ivWoman.setBackgroundResource(R.mipmap.bg_woman_select);
                ivMan.setSelected(false);
                ivWoman.setSelected(true);
            } else {
                ivWoman.setBackgroundResource(R.mipmap.bg_woman_unselect);
                ivMan.setBackgroundResource(R.mipmap.bg_man_select);
                ivWoman.setSelected(false);
                ivMan.setSelected(true);
            }
            tvSubmit.setSelected(true);
            tvSubmit.setTextColor(ActivityCompat.getColor(this, R.color.white));
        } else {
            tvSubmit.setSelected(false);
            tvSubmit.setTextColor(ActivityCompat.getColor(this, R.color.gender_un_select_color));
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_man:
                //选择喜欢男频
                ivWoman.setBackgroundResource(R.mipmap.bg_woman_unselect);
                ivMan.setBackgroundResource(R.mipmap.bg_man_select);
                ivWoman.setSelected(false);
                ivMan.setSelected(true);
                tvSubmit.setSelected(true);
                tvSubmit.setTextColor(ActivityCompat.getColor(this, R.color.white));
                break;
            case R.id.iv_woman:
                //选择喜欢女频
                ivMan.setBackgroundResource(R.mipmap.bg_man_unselect);
                ivWoman.setBackgroundResource(R.mipmap.bg_woman_select);
                ivMan.setSelected(false);
                ivWoman.setSelected(true);
                tvSubmit.setSelected(true);
                tvSubmit.setTextColor(ActivityCompat.getColor(this, R.color.white));
                break;
            case R.id.tv_submit:
                // 男频
                if (ivMan.isSelected()) {
                    GenderUtil.setUserLike(true);
                    GenderUtil.setGender("1");
                    //更改小说分类列表
                    EventBus.getDefault().post(new SetLoveTypeEvent("1"));
                    finish();
                } else if (ivWoman.isSelected()) {  //女频
                    GenderUtil.setUserLike(true);
                    GenderUtil.setGender("0");
                    //更改小说分类列表
                    EventBus.getDefault().post(new SetLoveTypeEvent("0"));
                    finish();
                }
                break;
        }
    }
}
