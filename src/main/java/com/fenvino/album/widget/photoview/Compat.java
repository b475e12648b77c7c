package com.fenvino.album.widget.photoview;

import android.view.MotionEvent;

/**
 * Helpers for reading packed MotionEvent actions.
 */
public class Compat {

    /**
     * Index of the pointer that a pointer-down or pointer-up action refers to.
     */
    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
