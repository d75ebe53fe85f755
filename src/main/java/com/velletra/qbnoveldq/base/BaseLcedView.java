/*
 * Generic over the type M handed to setData.
 */
package com.velletra.qbnoveldq.base;

/**
 * 加载、内容、错误三态之外再带数据的 View
 */
public interface BaseLcedView<M> extends BaseLceView {

    void setData(M data);
}
