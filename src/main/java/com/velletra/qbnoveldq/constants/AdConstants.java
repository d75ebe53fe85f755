package com.velletra.qbnoveldq.constants;

/**
 * Ad slot ids, one constant per placement, as described by the comment above each one.
 */
public interface AdConstants {

    // 开始页 广告id 激活
    String OPEN_SPLASH_ID = "YOUR_OPEN_SPLASH_ID";

    //重新启动广告id
    String RESTART_SPLASH_ID = "YOUR_RESTART_SPLASH_ID";

    // 章节末尾广告
    String READ_CHAPTER_SLIDER_ID = "YOUR_READ_CHAPTER_SLIDER_ID";

    //阅读页 底部横幅
    String READ_BOTTOM_BANNER = "YOUR_READ_BOTTOM_BANNER_ID";

    //章节观看视频获取免广告
    String READ_FREE_AD_REWARD_VIDEO = "YOUR_READ_FREE_AD_REWARD_VIDEO_ID";

    // 解锁频道弹窗 插屏 自渲染
    String OPEN_INSERT_NATIVE_ID = "YOUR_OPEN_INSERT_NATIVE_ID";

    // 关闭 频道弹窗  插屏 自渲染
    String CLOSE_INSERT_NATIVE_ID = "YOUR_CLOSE_INSERT_NATIVE_ID";

    // 自定义插屏
    String PHONE_CUSTOM_NATIVE = "YOUR_PHONE_CUSTOM_NATIVE_ID";

    // 自定义弹窗插屏
    String PHONE_DIALOG_NATIVE = "YOUR_PHONE_DIALOG_NATIVE_ID";

    //锁定界面广告
    String LOCK_REWARD_VIDEO = "YOUR_LOCK_REWARD_VIDEO_ID";

    //锁定界面 全屏广告
    String LOCK_FULL_VIDEO = "YOUR_LOCK_FULL_VIDEO_ID";

    /**
     * Full-screen video slot for the PHONE_AGAIN placement.
     */
    String PHONE_AGAIN_FULL_VIDEO = "YOUR_PHONE_AGAIN_FULL_VIDEO_ID";

    /**
     * Reward video slot for the PHONE_AGAIN placement.
     */
    String PHONE_AGAIN_REWARD_VIDEO = "YOUR_PHONE_AGAIN_REWARD_VIDEO_ID";

}
