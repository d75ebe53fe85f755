/*
 * Models one recommended book in the list getRecommendBookInDetail returns. All fields are
 * read-only. id is a long, matching the long bookId that request takes, and serializeStatus is an
 * int code rather than a string.
 */
package com.reading.common.entity.bean;

/**
 * 推荐书籍
 */
public class PageBookInfoListBean {

    private long id;
    private String name;
    private String author;
    private String categoryName;
    private String introduction;
    private String icon;
    private long wordCount;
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

    public int getSerializeStatus() {
        return serializeStatus;
    }
}
