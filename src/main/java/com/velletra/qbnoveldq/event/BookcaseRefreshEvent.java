package com.velletra.qbnoveldq.event;

/**
 * description:更新书架
 */
public class BookcaseRefreshEvent {
}
