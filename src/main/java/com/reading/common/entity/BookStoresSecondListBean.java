/*
 * Models one section of a store channel page and plugs into a multi-type list adapter through
 * MultiItemEntity. getItemType returns styleType, so the adapter picks the layout per section.
 * definedId and resourceId are the pair getBookShopList takes to page through the section's books.
 */
package com.reading.common.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城频道页的一个版块, styleType 决定样式
 */
public class BookStoresSecondListBean implements MultiItemEntity {

    public String name;
    /**
     * Starts empty, so a section whose JSON lacks this key still iterates as an empty list.
     */
    public List<RecommendBookInfoModel> recommendBookInfoVo = new ArrayList<>();
    private int styleType;
    private String definedId;
    private int resourceId;

    @Override
    public int getItemType() {
        return styleType;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public String getDefinedId() {
        return definedId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public static class RecommendBookInfoModel {
        public String authorName;
        public String bookId;
        public String bookImg;
        public String bookStatus;
        public String bookName;
        public String bookIntro;
        public String categoryName;
        public long wordCount;
    }
}
