/*
 * Holds the id and name of one category entry, both read-only.
 */
package com.reading.common.entity;

/**
 * 三级分类
 */
public class CategoryThreeVoBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
