package com.velletra.qbnoveldq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.reading.common.entity.Book;
import com.velletra.qbnoveldq.activitys.AdBannerFullActivity;
import com.velletra.qbnoveldq.activitys.PayActivity;
import com.velletra.qbnoveldq.activitys.SetReadLikeActivity;
import com.velletra.qbnoveldq.db.BookTb;
import com.velletra.qbnoveldq.event.UndercarriageEvent;
import com.velletra.qbnoveldq.presentation.read.ReadActivity;
import com.velletra.qbnoveldq.util.DataConvertUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 页面跳转
 */
public class AppRouter {

    //阅读页全屏原生广告
    public static void showAdBannerFullActivity(Activity activity, int pageBackground, int type) {
        activity.startActivity(AdBannerFullActivity.newIntent(activity, pageBackground, type));
    }

    public static void showPayActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PayActivity.class));
    }

    /**
     * 书籍下架提示：去书城发 UndercarriageEvent(0)，退出发 UndercarriageEvent(1)
     */
    public static void showUndercarriageDialog(Activity activity) {
        new MaterialDialog.Builder(activity)
                .title(R.string.undercarriage_title)
                .content(R.string.undercarriage_content)
                .positiveText(R.string.undercarriage_go_store)
                .negativeText(R.string.undercarriage_exit)
                .cancelable(false)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        EventBus.getDefault().post(new UndercarriageEvent(which == DialogAction.POSITIVE ? 0 : 1));
                    }
                })
                .show();
    }

    // 阅读页：从指定章节（序号从0开始）打开
    public static void showReadActivity(Context context, Book book, Integer section, String sectionId, String volumeId) {
        context.startActivity(ReadActivity.newIntent(context, book, section, sectionId, volumeId));
    }

    // 阅读页：书籍 id 为空时不打开
    public static void showReadActivity(Context context, BookTb bookTb, boolean isFromCase) {
        Intent intent = ReadActivity.newIntent(context, bookTb, isFromCase);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    // 推送打开阅读页，返回时进入首页
    public static void pushToReadActivity(Context context, Book book) {
        Intent intent = ReadActivity.newIntent(context, DataConvertUtil.book2BookTb(book, null), false, true);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public static void showSetReadLikeActivity(Context context) {
        context.startActivity(new Intent(context, SetReadLikeActivity.class));
    }
}
