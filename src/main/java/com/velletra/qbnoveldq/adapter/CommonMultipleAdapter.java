/*
 * Counterpart of CommonAdapter for BaseMultiItemQuickAdapter, also using CommonViewHolder, where
 * each item's MultiItemEntity type picks its layout.
 */
package com.velletra.qbnoveldq.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 多布局的列表 adapter，布局由 addItemType 按 item 类型登记
 */
public abstract class CommonMultipleAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, CommonViewHolder> {

    public CommonMultipleAdapter(List<T> data) {
        super(data);
    }
}
