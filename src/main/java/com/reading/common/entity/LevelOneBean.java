/*
 * Holds the list of top-level store channels. LevelOneDataBean compares entries by their pId and
 * pName values, with hashCode kept consistent with equals.
 */
package com.reading.common.entity;

import java.util.List;

/**
 * 书城一级频道
 */
public class LevelOneBean {

    private List<LevelOneDataBean> data;

    public List<LevelOneDataBean> getData() {
        return data;
    }

    public static class LevelOneDataBean {
        private String pId;
        private String pName;

        public LevelOneDataBean(String pId, String pName) {
            this.pId = pId;
            this.pName = pName;
        }

        public String getpId() {
            return pId;
        }

        public String getpName() {
            return pName;
        }

        // 作为 HashMap 的 key, 按值比较
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof LevelOneDataBean)) return false;
            LevelOneDataBean that = (LevelOneDataBean) o;
            return eq(pId, that.pId) && eq(pName, that.pName);
        }

        @Override
        public int hashCode() {
            // Multiplies the pId hash by 31 and adds the pName hash, treating null as 0; for
            // hashes 1 and 2 this gives 1*31+2 = 33. Equal pairs always produce equal codes.
            return (pId == null ? 0 : pId.hashCode()) * 31 + (pName == null ? 0 : pName.hashCode());
        }

        /**
         * Null-aware comparison: two nulls are equal, and a single null is not equal to anything.
         */
        private static boolean eq(String a, String b) {
            return a == null ? b == null : a.equals(b);
        }
    }
}
