/*
 * Models the reply of the book search request: a total count and one page of ListBean results.
 * getSearchBook sends page and pageSize, so list is the page that was asked for while total is a
 * separate count of matches. Every field is read-only after Gson fills it.
 */
package com.reading.common.bean;

import java.util.List;

/**
 * 分类下的书籍搜索结果
 */
public class ChannelDetailBean {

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
         * An int, so it is 0 both when nothing matched and when the key is missing.
         */
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * Numeric here, while getBookDetail and getChapterList take bookId as a String, so
             * convert it with String.valueOf before passing it on.
             */
            private long bookId;
            private String bookName;
            private String bookAutor;
            private String bookTypeId;
            private String categoryName;
            private String bookIntro;
            private String bookImg;
            private long wordCount;
            private int chapterCount;
            /**
             * The counters are long, so they hold values past Integer.MAX_VALUE (2147483647).
             */
            private long clickNum;
            private long collectionNum;
            private long recommendNum;
            /**
             * Multiply by 1000 before handing it to java.util.Date or Calendar, which count
             * milliseconds; for example 60 becomes 60000.
             */
            private long createTime;
            private String bookStatus;

            public long getBookId() {
                return bookId;
            }

            public String getBookName() {
                return bookName;
            }

            public String getBookAutor() {
                return bookAutor;
            }

            public String getBookTypeId() {
                return bookTypeId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getBookIntro() {
                return bookIntro;
            }

            public String getBookImg() {
                return bookImg;
            }

            public long getWordCount() {
                return wordCount;
            }

            public int getChapterCount() {
                return chapterCount;
            }

            public long getClickNum() {
                return clickNum;
            }

            public long getCollectionNum() {
                return collectionNum;
            }

            public long getRecommendNum() {
                return recommendNum;
            }

            /** 秒 */
            public long getCreateTime() {
                return createTime;
            }

            public String getBookStatus() {
                return bookStatus;
            }
        }
    }
}
