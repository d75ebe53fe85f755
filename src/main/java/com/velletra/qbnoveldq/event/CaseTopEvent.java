package com.velletra.qbnoveldq.event;

/**
 * description:书架回到首位
 */
public class CaseTopEvent {
}
