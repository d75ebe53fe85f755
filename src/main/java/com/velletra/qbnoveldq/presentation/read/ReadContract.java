/*
 * Defines the two sides of the reading screen. The View side holds the methods the presenter calls
 * to show sections, dialogs, ads, shelf state and download state. The Presenter side holds the
 * methods the screen calls for navigation, saving progress, shelf, download, read time and
 * unlocking.
 */
package com.velletra.qbnoveldq.presentation.read;

import com.reading.common.bean.BookDetailBean;
import com.reading.common.entity.BookSectionItem;
import com.velletra.qbnoveldq.ad.FactoryCallBack;
import com.velletra.qbnoveldq.mvp.MvpPresenter;
import com.velletra.qbnoveldq.reader.PageLoaderAdapter;
import com.velletra.qbnoveldq.reader.PageView;

/**
 * 阅读页
 */
public interface ReadContract {

    interface View {
        void setPageAdapter(PageLoaderAdapter adapter);

        void setSectionListAdapter(BookSectionAdapter adapter);

        /**
         * section is an index into the section list and page is a page inside that section.
         * ReadPresenter passes page 0 when it moves to the next or previous section.
         */
        void openSection(int section, int page);

        void setSectionDisplay(String sectionName, int section);

        void setSectionLockDisplay(int pos, int lockNumber);

        void setDialog(BookSectionItem sectionItem, boolean isDefaultCoin);

        void showLoading();

        void showContent();

        void showError(String msg);

        void loadBannerAd(String adType);

        void showFirstTips();

        void setShowImplantAd(boolean isShow, String id);

        // pos 0 进入时自动加入，1 退出弹窗，2 菜单按钮，3 静默
        void addBookShelfSuccess(int pos);

        void setShowPageAndRed(BookDetailBean.DataBean bookDetailBean);

        void showUndercarriageDialog();

        void onBookEnd();

        // downloadStatus 1 下载中（progress 为百分比），2 完成，其它为失败
        void download(int progress, int downloadStatus);
    }

    /**
     * The Presenter is also a PageView.OnPageChangeListener, so the page view reports section
     * changes, page changes and the end of the book straight to it.
     */
    interface Presenter extends MvpPresenter<View>, PageView.OnPageChangeListener {
        void loadData();

        void nextSection();

        void prevSection();

        void openSection(int chapter);

        void saveReadLocation();

        void addBookShelf(int pos);

        /**
         * bookId names the package to download. When isAndCase is false, a finished download also
         * adds the book to the shelf.
         */
        void download(String url, String bookId, boolean isAndCase);

        void dealUserReadTime(int seconds, FactoryCallBack callBack);

        /**
         * The unlock result comes back through the given CallBack rather than through the View.
         */
        void insertUnlockChapter(String sectionId, String volumeId, CallBack callBack);
    }
}
