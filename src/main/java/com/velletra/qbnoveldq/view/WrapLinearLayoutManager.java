/*
 * A vertical LinearLayoutManager that adds nothing beyond the single-context constructor.
 */
package com.velletra.qbnoveldq.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 书架列表的纵向 LayoutManager
 */
public class WrapLinearLayoutManager extends LinearLayoutManager {

    public WrapLinearLayoutManager(Context context) {
        super(context);
    }
}
