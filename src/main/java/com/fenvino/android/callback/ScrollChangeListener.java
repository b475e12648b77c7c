package com.fenvino.android.callback;

import androidx.core.widget.NestedScrollView;

/**
 * Passes the scroll of a home page's NestedScrollView up to the fragment that hosts it.
 */
public interface ScrollChangeListener {

    void onFoundScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
