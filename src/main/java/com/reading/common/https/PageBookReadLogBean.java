/*
 * Holds a paged reading-history response: a code string plus a data block with a total count and a
 * list of entries. Each entry names a book, its author and cover, when it was read, and the
 * chapter and volume reached. Fields are private and have only getters, so their values can only
 * be set by code that writes the fields directly, such as reflection.
 */
package com.reading.common.https;

import java.util.List;

/**
 * 阅读记录
 */
public class PageBookReadLogBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String bookId;
            private String bookName;
            private String author;
            private String cover;
            private String readTime;
            /**
             * chapterIndex is kept as a String, not a number, so parse it before doing arithmetic
             * or numeric ordering.
             */
            private String chapterIndex;
            private String chapterId;
            private String volumeId;

            public String getBookId() {
                return bookId;
            }

            public String getBookName() {
                return bookName;
            }

            public String getAuthor() {
                return author;
            }

            public String getCover() {
                return cover;
            }

            public String getReadTime() {
                return readTime;
            }

            public String getChapterIndex() {
                return chapterIndex;
            }

            public String getChapterId() {
                return chapterId;
            }

            public String getVolumeId() {
                return volumeId;
            }
        }
    }
}
