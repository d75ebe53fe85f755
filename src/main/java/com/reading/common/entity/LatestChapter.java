/*
 * Models the newest chapter of one book. getBookNewChapter returns a list of these for several
 * books at once, and bookId ties each entry back to its requested book.
 */
package com.reading.common.entity;

/**
 * 书籍最新章节信息
 */
public class LatestChapter {

    private String bookId;
    private int chapterCount;
    private int chapterIndex;
    private String chapterName;
    private String updateTime;

    public String getBookId() {
        return bookId;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
