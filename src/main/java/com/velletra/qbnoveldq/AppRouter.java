/*
 * Static helpers that start each screen, mostly by passing their arguments straight to the target
 * activity's newIntent factory, plus the dialog shown when a book has been taken down. Methods
 * taking a Context only need something that can start activities, while those taking an Activity
 * need a live activity. Read-screen intents built from a BookTb may come back null, and those
 * callers then start nothing.
 */
package com.velletra.qbnoveldq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.reading.common.entity.Book;
import com.reading.common.entity.BookStoresSecondListBean;
import com.reading.common.entity.ClassifySecondDataBean;
import com.velletra.qbnoveldq.activitys.AdBannerFullActivity;
import com.velletra.qbnoveldq.activitys.MainActivity;
import com.velletra.qbnoveldq.activitys.FinishReadActivity;
import com.velletra.qbnoveldq.activitys.PayActivity;
import com.velletra.qbnoveldq.activitys.ReaderLookVideoActivity;
import com.velletra.qbnoveldq.activitys.SetReadLikeActivity;
import com.velletra.qbnoveldq.db.BookTb;
import com.velletra.qbnoveldq.event.UndercarriageEvent;
import com.velletra.qbnoveldq.presentation.bookstoreslevel.BookStoresLevelActivity;
import com.velletra.qbnoveldq.presentation.classifylevel.ClassifyLevelActivity;
import com.velletra.qbnoveldq.presentation.detail.BookDetailActivity;
import com.velletra.qbnoveldq.presentation.read.ReadActivity;
import com.velletra.qbnoveldq.presentation.search.SearchActivity;
import com.velletra.qbnoveldq.util.DataConvertUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 页面跳转
 */
public class AppRouter {

    //首页
    public static void showMainActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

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
        // Not cancelable, so the user must pick a button; the listener posts on the default
        // EventBus and leaves the actual navigation to its subscribers.
        new MaterialDialog.Builder(activity)
                .title(R.string.undercarriage_title)
                .content(R.string.undercarriage_content)
                .positiveText(R.string.undercarriage_go_store)
                .negativeText(R.string.undercarriage_exit)
                .cancelable(false)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // onAny also fires for actions other than the two buttons set here;
                        // anything not POSITIVE maps to 1.
                        EventBus.getDefault().post(new UndercarriageEvent(which == DialogAction.POSITIVE ? 0 : 1));
                    }
                })
                .show();
    }

    public static void showSetReadLikeActivity(Context context) {
        context.startActivity(new Intent(context, SetReadLikeActivity.class));
    }

    public static void showBookDetailActivity(Context context, Book book) {
        context.startActivity(BookDetailActivity.newIntent(context, book));
    }

    public static void showBookDetailActivityNew(Activity activity, Book book) {
        activity.startActivity(BookDetailActivity.newIntent(activity, book));
    }

    public static void showFinishActivity(Activity activity, String bookId, String bookName, String bookStatus, String chapterId, String volumeId) {
        activity.startActivity(FinishReadActivity.newIntent(activity, bookId, bookName, bookStatus, chapterId, volumeId));
    }

    public static void showLookVideoActivity(Activity activity, BookTb bookTb) {
        activity.startActivity(ReaderLookVideoActivity.newIntent(activity, bookTb));
    }

    // 阅读页：从指定章节（序号从0开始）打开
    public static void showReadActivity(Context context, Book book, Integer section, String sectionId, String volumeId) {
        // section is a boxed Integer and is passed on unchanged, null included.
        context.startActivity(ReadActivity.newIntent(context, book, section, sectionId, volumeId));
    }

    // 阅读页：书籍 id 为空时不打开
    public static void showReadActivity(Context context, BookTb bookTb, boolean isFromCase) {
        // A null intent means the book cannot be opened, and the call returns without starting
        // anything.
        Intent intent = ReadActivity.newIntent(context, bookTb, isFromCase);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    // 推送打开阅读页，返回时进入首页
    public static void pushToReadActivity(Context context, Book book) {
        // The pushed Book is converted into a BookTb with a null second argument so it goes
        // through the same newIntent path as shelf books; the extra true flag is what separates
        // this launch from the shelf overload.
        Intent intent = ReadActivity.newIntent(context, DataConvertUtil.book2BookTb(book, null), false, true);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public static void showClassifyLevelActivity(Context context, String name, String id) {
        context.startActivity(ClassifyLevelActivity.newIntent(context, name, id));
    }

    public static void showClassifyLevelActivity(Context context, ClassifySecondDataBean bean) {
        context.startActivity(ClassifyLevelActivity.newIntent(context, bean));
    }

    public static void showSearchActivity(Context context) {
        // Opens search with no preset keyword by passing null to the overload below.
        showSearchActivity(context, null);
    }

    public static void showSearchActivity(Context context, String keyword) {
        context.startActivity(SearchActivity.newIntent(context, keyword));
    }

    public static void showBookStoresLevelActivity(Context context, BookStoresSecondListBean item, String resourceId) {
        // Reads name and defined id from item, so item must not be null; resourceId is passed
        // through unchanged.
        context.startActivity(BookStoresLevelActivity.newIntent(context, item.name, item.getDefinedId(), resourceId));
    }

}
