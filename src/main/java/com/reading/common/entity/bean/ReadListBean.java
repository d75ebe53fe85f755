/*
 * Holds one page of a store book list, together with the total count across all pages.
 */
package com.reading.common.entity.bean;

import java.util.List;

public class ReadListBean {

    private int total;
    private List<PageBookshelfListBean> datalist;

    public int getTotal() {
        return total;
    }

    public List<PageBookshelfListBean> getDatalist() {
        return datalist;
    }
}
