/*
 * Callback interface with a single no-argument method, onShow.
 */
package com.fenvino.android.detailscroll;

public interface OnShowListener {
    void onShow();
}
