/*
 * Project BaseViewHolder subtype used as the holder type by both common adapters.
 */
package com.velletra.qbnoveldq.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class CommonViewHolder extends BaseViewHolder {

    public CommonViewHolder(View view) {
        super(view);
    }
}
