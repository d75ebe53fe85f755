/*
 * Models the data part of the book detail reply, which getBookDetail wraps in a ResultBean. It
 * nests a full Book with shelf state, a chapter count, the latest chapter and the zip download
 * fields. Only addShelf can be changed after parsing.
 */
package com.reading.common.entity;

/**
 * 书籍详情
 */
public class BookDetail {

    private Book book;
    private boolean addShelf;
    private int chapterCount;
    private LatestChapter latestChapter;
    private String bookZipUrl;
    /** 2: 文包有更新 */
    private String zipDownLoadType;
    private boolean zipStaus;

    public Book getBook() {
        return book;
    }

    public boolean isAddShelf() {
        return addShelf;
    }

    public void setAddShelf(boolean addShelf) {
        this.addShelf = addShelf;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public LatestChapter getLatestChapter() {
        return latestChapter;
    }

    public String getBookZipUrl() {
        return bookZipUrl;
    }

    public String getZipDownLoadType() {
        return zipDownLoadType;
    }

    public boolean isZipStaus() {
        return zipStaus;
    }
}
