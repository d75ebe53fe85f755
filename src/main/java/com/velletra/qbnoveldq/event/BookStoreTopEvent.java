package com.velletra.qbnoveldq.event;

/**
 * description:书城回到首位
 */
public class BookStoreTopEvent {
}
