/*
 * Holds a channel's id and name; neither field has a setter.
 */
package com.reading.common.entity;

/**
 * 频道
 */
public class Channel {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
