/*
 * Wraps the reply of getLevelTwo: a code and the list of second-level categories, null if absent.
 */
package com.reading.common.entity;

import java.util.List;

public class ClassifySecondBean {

    private String code;
    private List<ClassifySecondDataBean> data;

    public String getCode() {
        return code;
    }

    public List<ClassifySecondDataBean> getData() {
        return data;
    }
}
