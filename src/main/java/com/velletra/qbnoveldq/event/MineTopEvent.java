package com.velletra.qbnoveldq.event;

/**
 * description:我的回到首位
 */
public class MineTopEvent {
}
