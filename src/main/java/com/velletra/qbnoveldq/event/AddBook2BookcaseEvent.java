/*
 * Event object carrying the BookTb record of a book added to the bookcase.
 */
package com.velletra.qbnoveldq.event;

import com.velletra.qbnoveldq.db.BookTb;

public class AddBook2BookcaseEvent {

    public BookTb bookTb;

    public AddBook2BookcaseEvent(BookTb bookTb) {
        this.bookTb = bookTb;
    }
}
