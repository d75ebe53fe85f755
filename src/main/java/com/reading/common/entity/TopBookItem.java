/*
 * Holds a short book summary for display. Every field has a getter and a setter, so an item can be
 * filled by a JSON parser or built field by field in code.
 */
package com.reading.common.entity;

public class TopBookItem {

    private String bookId;
    private String bookName;
    private String bookIntro;
    private String imgUrl;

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

    public String getBookIntro() {
        return bookIntro;
    }

    public void setBookIntro(String bookIntro) {
        this.bookIntro = bookIntro;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
