/*
 * Copies book data between the network entity, the local database row and the progress sync entity
 * used for upload.
 */
package com.velletra.qbnoveldq.util;

import com.reading.common.entity.Book;
import com.reading.common.entity.SyncBook;
import com.velletra.qbnoveldq.db.BookTb;

/**
 * 实体转换
 */
public class DataConvertUtil {

    /**
     * 把 Book 的信息写入 bookTb，bookTb 为 null 时新建
     */
    public static BookTb book2BookTb(Book book, BookTb bookTb) {
        // Passing an existing row updates it in place, and any field not set below, such as
        // reading progress, keeps its stored value.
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

    /**
     * 上传阅读进度用的 SyncBook；latestReadSection 不能为 null。服务器的章节序号从 1 起，阅读页从 0 起
     */
    public static SyncBook bookTb2SyncBook(BookTb bookTb) {
        SyncBook syncBook = new SyncBook();
        syncBook.setBookId(bookTb.getId());
        syncBook.setChapterId(bookTb.getLatestReadSectionId());
        // Shifts the zero-based reader index to the server's one-based index, so a stored 4 is
        // sent as "5".
        syncBook.setChapterIndex(String.valueOf(bookTb.getLatestReadSection() + 1));
        syncBook.setVolumeId(bookTb.getLastVolumeId());
        return syncBook;
    }
}
