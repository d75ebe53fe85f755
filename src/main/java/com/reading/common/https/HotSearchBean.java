/*
 * Models the hot search reply. The top-level hotData holds search words, each with a bookId, and
 * data holds an integer list under vestPagePositionList. Either list is null when its key is
 * absent.
 */
package com.reading.common.https;

import java.util.List;

/**
 * 热门搜索词
 */
public class HotSearchBean {

    private String code;
    private DataBean data;
    private List<HotSearchDataBean> hotData;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public List<HotSearchDataBean> getHotData() {
        return hotData;
    }

    public static class DataBean {
        private List<Integer> vestPagePositionList;

        public List<Integer> getVestPagePositionList() {
            return vestPagePositionList;
        }
    }

    public static class HotSearchDataBean {
        private String hotSearch;
        private String bookId;

        public String getHotSearch() {
            return hotSearch;
        }

        public String getBookId() {
            return bookId;
        }
    }
}
