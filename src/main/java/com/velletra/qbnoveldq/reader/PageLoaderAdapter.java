/*
 * Abstract content source for PageView, which asks it for section names, section text, and whether
 * ad pages go between sections.
 */
package com.velletra.qbnoveldq.reader;

/**
 * 阅读页的数据源：章节名与章节正文（由 ReadPresenter 创建，PageView 使用）
 */
public abstract class PageLoaderAdapter {

    public interface OnSectionLoadListener {
        /**
         * The section number is passed back so PageView can drop results for requests it has since
         * replaced.
         */
        void onLoaded(int section, String content);

        void onError(int section, String msg);
    }

    /** 章节名 */
    public abstract String getSectionName(int section);

    /** 加载章节正文，结果在主线程回调 */
    public abstract void loadSection(int section, OnSectionLoadListener listener);

    /** 章节之间是否插入广告页 */
    public boolean isShowAdPage() {
        return false;
    }
}
