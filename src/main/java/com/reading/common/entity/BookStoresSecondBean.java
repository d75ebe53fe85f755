/*
 * Models the store channel page reply from getRecommendTypeTwo: a code, and a data part holding
 * the list of sections, each a BookStoresSecondListBean.
 */
package com.reading.common.entity;

import java.util.List;

/**
 * 书城频道页
 */
public class BookStoresSecondBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BookStoresSecondListBean> list;

        public List<BookStoresSecondListBean> getList() {
            return list;
        }
    }
}
