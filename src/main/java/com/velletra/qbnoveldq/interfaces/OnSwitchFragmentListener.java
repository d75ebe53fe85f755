/*
 * Single-method callback that receives the position of the fragment to switch to.
 */
package com.velletra.qbnoveldq.interfaces;

public interface OnSwitchFragmentListener {
    void onSwitch(int position);
}
