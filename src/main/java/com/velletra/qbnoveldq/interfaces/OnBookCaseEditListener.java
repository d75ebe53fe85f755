/*
 * Callback that exposes a bottom ViewGroup and receives visibility changes as View visibility
 * ints.
 */
package com.velletra.qbnoveldq.interfaces;

import android.view.ViewGroup;

public interface OnBookCaseEditListener {
    ViewGroup getBottomGroup();

    void onVisible(int visibility);
}
