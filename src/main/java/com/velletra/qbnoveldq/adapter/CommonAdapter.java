/*
 * Fixes BaseQuickAdapter's holder type to CommonViewHolder so single-layout lists share one holder
 * class.
 */
package com.velletra.qbnoveldq.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 单一布局的列表 adapter
 */
public abstract class CommonAdapter<T> extends BaseQuickAdapter<T, CommonViewHolder> {

    public CommonAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
