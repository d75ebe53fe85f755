/*
 * Models one second-level category from getLevelTwo. id and name have setters so an entry can also
 * be built in code; img and categoryName are read-only.
 */
package com.reading.common.entity;

/**
 * 二级分类
 */
public class ClassifySecondDataBean {

    private String id;
    private String name;
    private String img;
    private String categoryName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
