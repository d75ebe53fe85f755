package com.velletra.qbnoveldq.ad;

/**
 * Ad source ids, compared against the type values returned by SwitchUtil.
 */
public interface AdTypes {

    /*
     * ad types
     * 0 穿山甲
     * 1 广点通
     * 2 推啊
     * 3 谷歌
     */
    Integer CSJ = 0;

    Integer GDT = 1;

    Integer TUIA = 2;

    Integer GOOGLE = 3;
}
