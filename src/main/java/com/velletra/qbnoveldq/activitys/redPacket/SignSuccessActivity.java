/*
 * Shows a reward dialog after a sign-in or chip win, described by a divider-separated string
 * passed in the intent. onCreate splits that string into chips, picks one of two native-ad loading
 * paths, and lays out the title, content and reward text from chips. Every reward path ends in
 * getReward, which posts a RedPackageEvent and closes the page. It is reached directly or after a
 * CSJ or GDT video ad, and both outcomes of the video pay. An ad click may leave the page, so
 * clickToReward defers the reward through isShowReward until onResume sees the page visible again.
 */
package com.velletra.qbnoveldq.activitys.redPacket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.common.theone.interfaces.common.admodel.AdConfigRecommends;
import com.common.theone.interfaces.common.admodel.AdInfoVos;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.activitys.AgreementHtmlActivity;
import com.velletra.qbnoveldq.ad.AdClickCallBack;
import com.velletra.qbnoveldq.ad.AdFactory;
import com.velletra.qbnoveldq.ad.AdTypes;
import com.velletra.qbnoveldq.ad.FactoryCallBack;
import com.velletra.qbnoveldq.event.RedPackageEvent;
import com.velletra.qbnoveldq.util.SwitchUtil;

import org.greenrobot.eventbus.EventBus;

public class SignSuccessActivity extends Activity {
    public static final String Is_Sign = "isSign";
    public static final String String_Chip = "chipString";
    private String[] chips;//0:content 2: adtype 3:0-广告翻倍;1-看视频领取奖励 4：广告id 5、6：图片地址
    @BindView(R.id.iv_flash_big)
    ImageView iv_flash_big;
    @BindView(R.id.iv_bg_chip)
    ImageView iv_bg_chip;
    @BindView(R.id.iv_title)
    ImageView iv_title;
    @BindView(R.id.rl_item_info)
    RelativeLayout rl_item_info;
    @BindView(R.id.tv_reward_desc)
    TextView tv_reward_desc;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.ad_framlayout)
    FrameLayout ad_framlayout;
    @BindView(R.id.stv_show)
    TextView stv_show;
    //页面是否显示
    private boolean isShowPage = false;
    //是否回到页面加载激励视屏
    private boolean isShowReward = false;
    @BindView(R.id.stv_show_temp)
    TextView stvTemp;
    @BindView(R.id.ll_look_ad)
    LinearLayout ll_look_ad;
    /**
     * isShowPage tracks visibility between onResume and onPause; clickToReward reads it to decide
     * whether to act now or defer.
     */
    @Override
    public void onPause() {
        super.onPause();
        isShowPage = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isShowPage = true;
        // A reward deferred while the page was hidden runs here. The flag is cleared first so it
        // fires once per deferral.
        if(isShowReward){
            isShowReward = false;

            if(SwitchUtil.isClickNativeAdShowVideo()){
                lookVideo();
            }else{
                getReward();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_success);
        ButterKnife.bind(this);
        // A missing chip extra makes getStringExtra return null and this split throw. Every chips
        // index read later must exist in the split result.
        chips = getIntent().getStringExtra(String_Chip).split(AgreementHtmlActivity.DIVIDER_LINE);
        // The CSJ path sizes the ad frame against whichever bottom control is shown. Any other
        // type loads the ad by the numeric id in chips[4], which must parse as an int, and only
        // reveals stv_show if that ad fails.
        if(SwitchUtil.getRedPacketNativeAdType() == AdTypes.CSJ){
            //加载广告
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ad_framlayout.getLayoutParams();
            // When the remote recommend entry is displayed, its Chinese name labels stv_show and
            // the ad frame aligns its top to that button; otherwise it aligns to the watch-video
            // row.
            if(AdConfigRecommends.getInstance().getRecommendModel("dialog_bottom_ad_btn_text").isDisplay()){
                stv_show.setVisibility(View.VISIBLE);
                stv_show.setText(AdConfigRecommends.getInstance().getRecommendModel("dialog_bottom_ad_btn_text").getNameCn());
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, stv_show.getId());
                ad_framlayout.setLayoutParams(layoutParams);
            }else{
                stv_show.setVisibility(View.GONE);
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, ll_look_ad.getId());
                ad_framlayout.setLayoutParams(layoutParams);
            }
            Log.d("requestHtmlDialogAd", "onCreate: 111");

            AdFactory.getInstance().requestHtmlDialogAd(this,
                    ad_framlayout, "YOUR_AD_CODE", "NewUserDialogAciton", new AdClickCallBack() {
                        @Override
                        public void onClick() {
                            Log.e("loadRedPacketAd", "点击了");
                            // The 500 ms delay gives a pause caused by the ad click time to reach
                            // onPause. That way clickToReward defers to onResume rather than
                            // acting while the page is hidden.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    clickToReward();
                                }
                            }, 500);

                        }
                        @Override
                        public void onADError() {

                        }

                    });

        }else{
            stv_show.setVisibility(View.GONE);
            Log.d("requestHtmlDialogAd", "onCreate: 2222");
            //加载广告
            AdFactory.getInstance().loadRedPacketAd(this, ad_framlayout, Integer.parseInt(chips[4]), new AdClickCallBack() {
                @Override
                public void onClick() {
                    Log.e("loadRedPacketAd", "点击了");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickToReward();
                        }
                    }, 500);

                }

                @Override
                public void onADError() {
                    // With the ad failed, stv_show becomes the way to claim the reward.
                    stv_show.setVisibility(View.VISIBLE);
                }
            });

        }
        //获取在assets目录下的自定义字体
        Typeface fontFace = Typeface.createFromAsset(getAssets(), "hanyicusongjian.ttf");
        // These defaults are overridden just below by setTitleShow, which decides from chips[3]
        // which images and which title end up visible.
        rl_item_info.setVisibility(View.GONE);
        iv_flash_big.setVisibility(View.GONE);
        iv_bg_chip.setVisibility(View.INVISIBLE);
        if(chips[3].equals("0")){//广告翻倍
            tv_reward_desc.setText("奖励翻倍");
        }else{
            tv_reward_desc.setText("观看视频领取奖励");
        }
        // Sign-in and chip wins differ only in title image and title text; the reward mode in
        // chips[3] decides whether that text is shown at all.
        if(getIntent().getBooleanExtra(Is_Sign,false)){
            setTitleShow("签到成功获得");
            iv_title.setImageResource(R.mipmap.icon_dialog_sign_title);
        }else{
            iv_title.setImageResource(R.mipmap.icon_dialog_chip_title);
            setTitleShow("恭喜获得");
        }
        tv_title.setTypeface(fontFace);
        tv_content.setText(chips[0]);
        tv_content.setTypeface(fontFace);

        // One full turn every 3000 ms about the view's centre at constant speed, repeated without
        // end.
        RotateAnimation animation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(3000);// 设置动画持续时间
        animation.setFillAfter(true);
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        iv_flash_big.setAnimation(animation);

        // The watch-video row's click goes straight to lookVideo, regardless of
        // isClickNativeAdShowVideo.
        ll_look_ad.setVisibility(SwitchUtil.isShowRedPacketLookVideo() ? View.VISIBLE : View.GONE);

    }

    /**
     * Either pays now, through a video or directly as isClickNativeAdShowVideo chooses, or sets
     * isShowReward so onResume does the same later. For example, a delayed ad click landing after
     * onPause only sets the flag.
     */
    private void clickToReward() {
        if(isShowPage){

            isShowReward = false;
            if(SwitchUtil.isClickNativeAdShowVideo()){
                lookVideo();
            }else{
                getReward();
            }
        }else{
            isShowReward = true;
        }
    }

    /**
     * When chips[3] is "0", only the text title shows, with the given text. Otherwise the text
     * title hides and the two chip images load from chips[5] and chips[6].
     */
    private void setTitleShow(String title) {
        if(chips[3].equals("0")){//广告翻倍
            iv_flash_big.setVisibility(View.GONE);
            iv_bg_chip.setVisibility(View.GONE);
            rl_item_info.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }else{
            tv_title.setVisibility(View.GONE);
            iv_flash_big.setVisibility(View.VISIBLE);
            iv_bg_chip.setVisibility(View.VISIBLE);
            rl_item_info.setVisibility(View.VISIBLE);
            Glide.with(this).load(chips[5]).into(iv_bg_chip);
            Glide.with(this).load(chips[6]).into(iv_flash_big);
        }

    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.ll_look_ad,R.id.tv_cancel,R.id.stv_show,R.id.stv_show_temp})
    void OnClick(View view) {
        // Both show buttons share clickToReward, so they obey the same defer rule; cancel closes
        // without posting any reward.
        switch (view.getId()) {
            case R.id.stv_show_temp:
            case R.id.stv_show:
                clickToReward();
                break;
            case R.id.ll_look_ad:
               lookVideo();
                break;

            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    /**
     * If chips[2] names neither type, nothing is requested and the page stays open until another
     * click.
     */
    private void lookVideo() {
        // chips[2] must be a number here or parseInt throws. CSJ and GDT each request their video.
        if(Integer.parseInt(chips[2]) == AdTypes.CSJ){
            AdFactory.getInstance().requestCSjVideoAd(this, new FactoryCallBack() {
                @Override
                public void onSuccess() {
                    Log.i("requestTTFeoAd", "CSj-->onSuccess");
                    getReward();
                }

                @Override
                public void onError() {
                    //广告播放出现异常也发放奖励
                    getReward();
                }
            });
        }else if(Integer.parseInt(chips[2]) == AdTypes.GDT){
            AdFactory.getInstance().loadGDTVideoAd(this, AdInfoVos.getInstance().getAdInfoValue("gdt_red_packet_video_id", "YOUR_GDT_RED_PACKET_VIDEO_ID"), new FactoryCallBack() {
                @Override
                public void onSuccess() {
                    getReward();
                }

                @Override
                public void onError() {
                    getReward();
                }
            });
        }
    }

    /**
     * A chips[3] of "0" posts type 0; any other value posts type 1. Finishing right after the post
     * means each paying path also ends this page.
     */
    private void getReward() {
        RedPackageEvent redPackageEvent = new RedPackageEvent();
        if(chips[3].equals("0")){//广告翻倍
            redPackageEvent.setRedPackageType(0);
        }else{
            redPackageEvent.setRedPackageType(1);
        }
        EventBus.getDefault().post(redPackageEvent);
        finish();
    }

    /**
     * chipString must be non-null and split into at least four fields. More are needed when the
     * non-CSJ ad path or a chips[3] other than "0" reads indices 4 to 6.
     */
    public static void newInstance(Context context,boolean isSign,String chipString){
        Intent intent = new Intent(context,SignSuccessActivity.class);
        Log.e("CHIP-->",chipString);
        intent.putExtra(Is_Sign,isSign);
        intent.putExtra(String_Chip, chipString);
        context.startActivity(intent);
    }
}
