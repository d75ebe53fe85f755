/*
 * Models the reply of the book info request used by the reading page: a code, a msg, and a data
 * part with one book, a shelf flag and a zip url. Gson fills the fields by reflection and matches
 * JSON keys to field names, so renaming a field silently drops that value. addShelf is the only
 * field with a setter, so it is the one value callers can change after parsing.
 */
package com.reading.common.bean;

/**
 * 阅读页用的书籍详情
 */
public class BookDetailBean {

    private String code;
    private String msg;
    /**
     * Stays null if the JSON has no data key, because Gson leaves absent fields at their Java
     * defaults.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private BookBean book;
        /**
         * Primitive, so it reads false when the key is absent.
         */
        private boolean addShelf;
        private String bookZipUrl;

        public BookBean getBook() {
            return book;
        }

        public boolean isAddShelf() {
            return addShelf;
        }

        public void setAddShelf(boolean addShelf) {
            this.addShelf = addShelf;
        }

        public String getBookZipUrl() {
            return bookZipUrl;
        }
    }

    public static class BookBean {
        private String bookId;
        private String bookName;
        private String bookAutor;
        private String bookImg;
        private String bookIntro;
        private String bookTypeName;
        /**
         * A long, so a missing key gives 0 rather than null.
         */
        private long bookWordNum;
        /** 频道: 1 男生, 2 女生 */
        private String channelName;
        /** 0: 已下架 */
        private String onShelf;
        private String isFinish;

        public String getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public String getBookAutor() {
            return bookAutor;
        }

        public String getBookImg() {
            return bookImg;
        }

        public String getBookIntro() {
            return bookIntro;
        }

        public String getBookTypeName() {
            return bookTypeName;
        }

        public long getBookWordNum() {
            return bookWordNum;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getOnShelf() {
            return onShelf;
        }

        /**
         * Returns the raw string the server sent, not a boolean, even though the name starts with
         * is.
         */
        public String isFinish() {
            return isFinish;
        }
    }
}
