/*
 * Models one book on a store book list page; ReadListBean carries a list of these from
 * getBookShopList. All fields are read-only, and ids are longs. Numeric fields default to 0 when
 * the JSON omits them, so a missing count cannot be told apart from a real zero.
 */
package com.reading.common.entity.bean;

/**
 * 书单中的书籍
 */
public class PageBookshelfListBean {

    private long id;
    private String name;
    private String author;
    private long categoryId;
    private String categoryName;
    private String introduction;
    private String icon;
    private long wordCount;
    private int chapterCount;
    private int serializeStatus;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getIcon() {
        return icon;
    }

    public long getWordCount() {
        return wordCount;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public int getSerializeStatus() {
        return serializeStatus;
    }
}
