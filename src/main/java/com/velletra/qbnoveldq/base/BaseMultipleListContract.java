package com.velletra.qbnoveldq.base;

/**
 * 多 Item 分页列表：与 BaseListContract 相同，adapter 为 BaseMultiItemQuickAdapter
 */
public interface BaseMultipleListContract {

    interface View extends BaseListContract.View {
    }

    interface Presenter<V extends View> extends BaseListContract.Presenter<V> {
    }
}
