/*
 * Models the shelf list reply. Its data part holds one list, recommendVoList, whose BookShelfInfo
 * entries mix books the user added with recommended ones, told apart by addBySelf. Most
 * BookShelfInfo fields have setters, so an entry can be updated or built in code after Gson fills
 * it. author and addBySelf have only getters, so only parsing sets them.
 */
package com.reading.common.bean;

import java.util.List;

/**
 * 书架: 用户加入的书和推荐的书
 */
public class BookShelfBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null if the key is absent, since Gson does not create an empty list for a missing key.
         */
        private List<BookShelfInfo> recommendVoList;

        public List<BookShelfInfo> getRecommendVoList() {
            return recommendVoList;
        }
    }

    public static class BookShelfInfo {
        private String bookId;
        private String bookName;
        private String bookImg;
        private String author;
        /**
         * chapterCount and lastChapterIndex are boxed, so a missing key leaves them null rather
         * than 0. Unboxing one of them into an int without a check throws NullPointerException.
         */
        private Integer chapterCount;
        private Integer lastChapterIndex;
        private String lastChapterId;
        private String volumeId;
        private String shelfType;
        private String bookStatus;
        /**
         * Primitive, so an entry whose JSON has no addBySelf key reads false and counts as
         * recommended.
         */
        private boolean addBySelf;

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public String getBookImg() {
            return bookImg;
        }

        public void setBookImg(String bookImg) {
            this.bookImg = bookImg;
        }

        public String getAuthor() {
            return author;
        }

        public Integer getChapterCount() {
            return chapterCount;
        }

        public void setChapterCount(Integer chapterCount) {
            this.chapterCount = chapterCount;
        }

        public Integer getLastChapterIndex() {
            return lastChapterIndex;
        }

        public void setLastChapterIndex(Integer lastChapterIndex) {
            this.lastChapterIndex = lastChapterIndex;
        }

        public String getLastChapterId() {
            return lastChapterId;
        }

        public void setLastChapterId(String lastChapterId) {
            this.lastChapterId = lastChapterId;
        }

        public String getVolumeId() {
            return volumeId;
        }

        public void setVolumeId(String volumeId) {
            this.volumeId = volumeId;
        }

        public String getShelfType() {
            return shelfType;
        }

        public void setShelfType(String shelfType) {
            this.shelfType = shelfType;
        }

        public String getBookStatus() {
            return bookStatus;
        }

        public void setBookStatus(String bookStatus) {
            this.bookStatus = bookStatus;
        }

        /** 用户自己加入书架的为 true, 推荐的为 false */
        public boolean isAddBySelf() {
            return addBySelf;
        }
    }
}
