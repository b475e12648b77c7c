// Stand-in for EasyFloat 2.x (not served): only the members this app calls.
package com.lzf.easyfloat.interfaces;

import androidx.annotation.NonNull;

import com.lzf.easyfloat.widget.BaseSwitchView;

/** Told whether a dragged float is over the close area, and when it is dropped there. */
public interface OnTouchRangeListener {
    void touchInRange(boolean inRange, @NonNull BaseSwitchView view);

    void touchUpInRange();
}
