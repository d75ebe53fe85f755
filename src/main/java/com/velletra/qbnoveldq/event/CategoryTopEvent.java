package com.velletra.qbnoveldq.event;

/**
 * description:分类回到首位
 */
public class CategoryTopEvent {
}
