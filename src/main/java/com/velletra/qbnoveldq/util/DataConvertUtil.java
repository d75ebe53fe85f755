package com.velletra.qbnoveldq.util;

import com.reading.common.entity.Book;
import com.velletra.qbnoveldq.db.BookTb;

/**
 * 实体转换
 */
public class DataConvertUtil {

    /**
     * 把 Book 的信息写入 bookTb，bookTb 为 null 时新建
     */
    public static BookTb book2BookTb(Book book, BookTb bookTb) {
        if (bookTb == null) {
            bookTb = new BookTb();
        }
        bookTb.setId(book.getId());
        bookTb.setName(book.getName());
        bookTb.setAuthor(book.getAuthor());
        bookTb.setCoverUrl(book.getCoverUrl());
        bookTb.setIsFinished(book.isFinished());
        bookTb.setSectionCount(book.getChapterCount());
        return bookTb;
    }
}
