package com.velletra.qbnoveldq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.reading.common.entity.Book;
import com.reading.common.entity.BookStoresSecondListBean;
import com.velletra.qbnoveldq.activitys.AdBannerFullActivity;
import com.velletra.qbnoveldq.activitys.PayActivity;
import com.velletra.qbnoveldq.activitys.SetReadLikeActivity;
import com.velletra.qbnoveldq.event.UndercarriageEvent;
import com.velletra.qbnoveldq.presentation.bookstoreslevel.BookStoresLevelActivity;
import com.velletra.qbnoveldq.presentation.classifylevel.ClassifyLevelActivity;
import com.velletra.qbnoveldq.presentation.search.SearchActivity;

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

    /**
     * 书籍详情（详情页还不能编译，先按类名启动；它编译后改为 BookDetailActivity.newIntent）
     */
    public static void showBookDetailActivity(Context context, Book book) {
        context.startActivity(new Intent().setClassName(context, "com.velletra.qbnoveldq.presentation.detail.BookDetailActivity")
                .putExtra("book", (Parcelable) book));
    }

    public static void showClassifyLevelActivity(Context context, String name, String id) {
        context.startActivity(ClassifyLevelActivity.newIntent(context, name, id));
    }

    public static void showSearchActivity(Context context) {
        showSearchActivity(context, null);
    }

    public static void showSearchActivity(Context context, String keyword) {
        context.startActivity(SearchActivity.newIntent(context, keyword));
    }

    public static void showBookStoresLevelActivity(Context context, BookStoresSecondListBean item, String resourceId) {
        context.startActivity(BookStoresLevelActivity.newIntent(context, item.name, item.getDefinedId(), resourceId));
    }

    public static void showSetReadLikeActivity(Context context) {
        context.startActivity(new Intent(context, SetReadLikeActivity.class));
    }
}
