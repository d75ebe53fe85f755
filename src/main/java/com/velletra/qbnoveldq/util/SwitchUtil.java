/*
 * Thin static readers over remotely supplied ad and feature switches, each looked up by a string
 * key through AdConfigs. Many switches come as a pair, a display flag from isAdConfigsDisplay and
 * a type number from getAdConfigsType read under the same key, so renaming a key means changing
 * both methods. Two methods draw a random number from 1 to 100 and compare it with percentage
 * thresholds read as text from AdInfoVos to pick an outcome. The banner interval comes from
 * AdConfigRecommends and is raised to a floor of 30, and a few reads pass explicit fallbacks or
 * replace zero with a default.
 */
package com.velletra.qbnoveldq.util;

import android.util.Log;

import com.common.theone.interfaces.common.admodel.AdConfigRecommends;
import com.common.theone.interfaces.common.admodel.AdConfigs;
import com.common.theone.interfaces.common.admodel.AdInfoVos;
import com.velletra.qbnoveldq.ad.AdTypes;

import java.util.Random;

/**
 * 控制开关
 */
public class SwitchUtil {

    /**
     * 开屏广告类型
     *
     * @return
     */
    public static int getSplashAdType() {
        // Shares its key with isShowSplashAd, which decides whether this type is used at all.
        return AdConfigs.getInstance().getAdConfigsType("Splash_AD_type");
    }

    /**
     * 正文广告类型
     *
     * @return
     */
    public static int getReadContentType() {
        return AdConfigs.getInstance().getAdConfigsType("read_content_ad_type");
    }

    /**
     * 插屏广告类型
     *
     * @return
     */
    public static int getReadInsertType() {
        return AdConfigs.getInstance().getAdConfigsType("read_insert_ad_type");
    }

    /**
     * 是否展示开屏广告
     *
     * @return
     */
    public static boolean isShowSplashAd() {
        return AdConfigs.getInstance().isAdConfigsDisplay("Splash_AD_type");
    }

    /**
     * 是否展示插屏广告
     *
     * @return
     */
    public static boolean isShowReadInsertAd() {
        return AdConfigs.getInstance().isAdConfigsDisplay("read_insert_ad_type");
    }


    /**
     * 是否展示正文广告
     *
     * @return
     */
    public static boolean isShowReadContentAd() {
        return AdConfigs.getInstance().isAdConfigsDisplay("read_content_ad_type");
    }

    /**
     * 是否展示底部广告
     *
     * @return
     */
    public static boolean isShowReadBottomAd() {
        return AdConfigs.getInstance().isAdConfigsDisplay("read_bottom_ad_type");
    }

    /**
     * 是否书城列表广告
     *
     * @return
     */
    public static boolean isShowBookStoreListAd() {
        return AdConfigs.getInstance().isAdConfigsDisplay("book_store_list_ad_type");
    }

    /**
     * 是否开启强制广告位
     *
     * @return
     */
    public static boolean isNecessaryAdLocation() {
        return AdConfigs.getInstance().isAdConfigsDisplay("isNecessaryAdLocation");
    }

    /**
     * 书城通栏广告类型
     *
     * @return
     */
    public static int getBookStoreListType() {
        return AdConfigs.getInstance().getAdConfigsType("book_store_list_ad_type");
    }


    /**
     * 是否显示我的页面支付按钮
     *
     * @return
     */
    public static boolean isShowMineButton() {
        return AdConfigs.getInstance().isAdConfigsDisplay("mine_pay_btn");
    }

    /**
     * 正文穿山甲插屏广告
     *
     * @return
     */
    public static boolean isShowCsjReadInsert() {
        return AdConfigs.getInstance().isAdConfigsDisplay("csj_read_insert_ad");
    }


    /**
     * 是否显示红包
     *
     * @return
     */
    public static boolean isShowRedPacket() {
        return AdConfigs.getInstance().isAdConfigsDisplay("SDK_RedPacket_AD_TYPE");
    }


    /**
     * 是否显示结束页广告
     *
     * @return
     */
    public static boolean isShowFinishDetail() {
        return AdConfigs.getInstance().isAdConfigsDisplay("SDK_Finish_Detail_AD_TYPE");
    }

    /**
     * 正文底部广告类型
     *
     * @return
     */
    public static int getReadBottomType() {
        return AdConfigs.getInstance().getAdConfigsType("read_bottom_ad_type");
    }

    /**
     * 阅读结束页广告类型
     *
     * @return
     */
    public static int getShowFinishDetailType() {
        return AdConfigs.getInstance().getAdConfigsType("SDK_Finish_Detail_AD_TYPE");
    }

    /**
     * 是否判断激励刷新
     *
     * @return
     */
    public static boolean isShowReward() {
        return AdConfigs.getInstance().isAdConfigsDisplay("is_show_reward");
    }


    /**
     * @return true 打开支付 ，false 关闭支付
     */
    public static boolean payIsOpen() {
        return AdConfigs.getInstance().isAdConfigsDisplay("payisopen");
    }

    /**
     * 是否显示激励原生弹窗
     *
     * @return
     */
    public static boolean isShowRedPacketDialogAd() {
        return AdConfigs.getInstance().isAdConfigsDisplay("red_packet_dialog_ad_type");
    }

    /**
     * 激励原生弹窗广告类型
     *
     * @return
     */
    public static int getRedPacketNativeAdType() {
        return AdConfigs.getInstance().getAdConfigsType("red_packet_dialog_ad_type");
    }

    /**
     * 是否点击原生弹窗展示视频
     *
     * @return
     */
    public static boolean isClickNativeAdShowVideo() {
        return AdConfigs.getInstance().isAdConfigsDisplay("click_native_ad_show_video");
    }

    /**
     * 红包原生弹窗广告中，点击领取后的行为
     *
     * @return
     */
    public static int getRedPacketVideoType() {
        return AdConfigs.getInstance().getAdConfigsType("red_packet_dialog_video_type");
    }

    /**
     * 点击领取红包后是否弹出激励广告
     *
     * @return
     */
    public static boolean isShowRedPacketLookVideo() {
        return AdConfigs.getInstance().isAdConfigsDisplay("red_packet_look_video");
    }

    /**
     * 返回 阅读幅度 多少次 弹出全屏
     *
     * @return
     */
    public static int getShowReadTimes() {
        // Despite the method name, this returns the type number stored under the exit-read-dialog
        // key.
        return AdConfigs.getInstance().getAdConfigsType("is_show_exit_read_dialog");
    }

    /**
     * 点击看视频观看完成后，是否直接展示原生展示视频
     *
     * @return
     */
    public static boolean isClickLookVideoShowNativeAd() {
        return AdConfigs.getInstance().isAdConfigsDisplay("click_video_show_native_ad");
    }

    /**
     * 原生弹窗广告是否直接点击领取
     *
     * @return
     */
    public static boolean isShowRedPacketGetReward() {
        return AdConfigs.getInstance().isAdConfigsDisplay("red_packet_click_get_reward");
    }

    /**
     * 弹窗广告底部是否展示不可见按钮
     *
     * @return
     */
    public static boolean isShowDialogBottomBtn() {
        return AdConfigs.getInstance().isAdConfigsDisplay("dialog_bottom_btn_display");
    }

    /**
     * 弹窗广告关闭后是否要再去拉取新的弹窗广告
     *
     * @return
     */
    public static boolean isDialogDismissShowAd() {
        return AdConfigs.getInstance().isAdConfigsDisplay("dialog_dismiss_show_ad");
    }


    /**
     * 红包弹窗广告是否显示 某项具体广告
     *
     * @param isAdTrue 是否为原生广告点击进来领取红包
     * @return isAdTrue 时按配置比例随机返回 0、1、2，否则返回红包广告配置类型
     */
    public static int getShowRedPacket(boolean isAdTrue) {
        // Only this branch is random; otherwise the configured type is returned directly.
        if (isAdTrue) {
            Random rand = new Random();
            // nextInt(100) gives 0 to 99, so adding one makes number range over 1 to 100
            // inclusive.
            int number = rand.nextInt(100) + 1;
            // Expects two comma-separated integers, a lower and an upper bound, both parsed again
            // at each comparison.
            String percentage = AdInfoVos.getInstance().getAdInfoValue("iPhone11_video_percentage", "10,90");
            String[] split = percentage.split(",");
            Log.e("onAdClick-->", number + "---" + split[0] + "---" + split[1]);
            // With the default "10,90": 1–9 gives 0, 10–89 gives 1, and 90–100 gives 2.
            if (number < Integer.parseInt(split[0])) {
                return 0;
            } else if (Integer.parseInt(split[0]) <= number && number < Integer.parseInt(split[1])) {
                return 1;
            } else {
                // Any number at or above the second bound reaches 2 whichever way this inner test
                // goes.
                if (Integer.parseInt(split[1]) > number) {
                    return 2;
                }
            }
            return 2;
        }
        // Shares the key read by isShowRedPacket.
        return AdConfigs.getInstance().getAdConfigsType("SDK_RedPacket_AD_TYPE");
    }

    /**
     * 按配置比例获取广点通或穿山甲广告
     *
     * @return
     */
    public static int getNativeAdType(boolean isAdTrue) {
        // Without isAdTrue no draw is made and the result is always AdTypes.CSJ.
        if (isAdTrue) {
            Random rand = new Random();
            int number = rand.nextInt(100) + 1;
            // The value is a single integer threshold; its default "0" means every draw from 1 to
            // 100 exceeds it.
            String percentage = AdInfoVos.getInstance().getAdInfoValue("iPhone11_native_percentage", "0");
            Log.e("onAdClick---Native->", number + "---" + percentage);
            // A draw above the threshold picks GDT, so "30" sends draws 31 to 100, 70 of 100, to
            // GDT and 1 to 30 to CSJ.
            if (Integer.parseInt(percentage) < number) {
                return AdTypes.GDT;
            }
        }
        return AdTypes.CSJ;
    }

    /**
     * 是否显示我的页面Banner
     *
     * @return
     */
    public static boolean isShowMineBanner() {
        return AdConfigs.getInstance().isAdConfigsDisplay("is_show_mine_banner");
    }

    /**
     * 获取我的页面Banner类型
     *
     * @return
     */
    public static int getMineBannerType() {
        return AdConfigs.getInstance().getAdConfigsType("is_show_mine_banner");
    }

    /**
     * 是否显示章节解锁原生广告
     *
     * @return
     */
    public static boolean isShowUnlockChapterNative() {
        // Unlike the one-argument reads, this passes true as the second argument, and the type
        // getter below reads the same key.
        return AdConfigs.getInstance().isAdConfigsDisplay("unlock_chapter_native_ad_show", true);
    }

    /**
     * 章节解锁原生广告类型，默认 0
     */
    public static int getUnlockChapterNativeType() {
        // Shares its key with isShowUnlockChapterNative and passes 0 as the second argument.
        return AdConfigs.getInstance().getAdConfigsType("unlock_chapter_native_ad_show", 0);
    }

    /**
     * 是否显示章节解锁视频广告
     *
     * @return
     */
    public static boolean isShowUnlockChapterVideo() {
        return AdConfigs.getInstance().isAdConfigsDisplay("unlock_chapter_video_ad_show", true);
    }

    /**
     * 章节解锁视频广告类型，默认 2
     */
    public static int getUnlockChapterVideoType() {
        // Shares its key with isShowUnlockChapterVideo and passes 2 as the second argument.
        return AdConfigs.getInstance().getAdConfigsType("unlock_chapter_video_ad_show", 2);
    }

    /**
     * 是否全屏弹窗可以点击广告底部可以点击
     *
     * @return
     */
    public static boolean isShowLockBtnNoClicked() {
        return AdConfigs.getInstance().isAdConfigsDisplay("lock_skip_btn_no_clicked");
    }

    /**
     * 是否显示章节切换广告
     *
     * @return
     */
    public static boolean isShowReadPageAd() {
        return AdConfigs.getInstance().isAdConfigsDisplay("Read_Chapter_Slide_Ad_Type");
    }


    /**
     * 是否显示重启开屏广告
     *
     * @return
     */
    public static boolean isShowRestartAd() {
        // Passes false as the second argument; getShowRestartAdTime reads the number under the
        // same key.
        return AdConfigs.getInstance().isAdConfigsDisplay("restart_show_ad", false);
    }

    /**
     * 重启开屏广告配置值，未配置时为 5
     */
    public static int getShowRestartAdTime() {
        int configsType = AdConfigs.getInstance().getAdConfigsType("restart_show_ad");
        // Zero is treated as unset and replaced by 5, so a configured 0 gives 5 while 8 gives 8;
        // negative values pass through unchanged.
        if (configsType == 0) return 5;

        return configsType;
    }

    /**
     * 服务端控制是否显示首页插屏广告
     */
    public static boolean isShowMainInsertAd() {
        return AdConfigs.getInstance().isAdConfigsDisplay("show_main_insert_ad");
    }

    /**
     * 服务端控制是否显示阅读退出插屏广告
     */
    public static boolean isShowExitInsertAd() {
        return AdConfigs.getInstance().isAdConfigsDisplay("show_exit_insert_ad");
    }


    /**
     * 获取横幅广告间隔轮播时间，最小 30
     *
     * @return
     */
    public static int getBannerSlideIntervalTime() {
        // Reads the weight field of the recommend model rather than an ad config type.
        int weght = AdConfigRecommends.getInstance().getRecommendModel("banner_slide_interval_time").getWeght();

        // Values below 30 are raised, so 10 gives 30 while 45 stays 45.
        if (weght < 30) weght = 30;
        return weght;
    }


}
