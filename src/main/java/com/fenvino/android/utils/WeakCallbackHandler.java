package com.fenvino.android.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A main-thread handler for delayed work (search-as-you-type delays in the search popups and screens).
 */
public class WeakCallbackHandler extends Handler {

    public WeakCallbackHandler() {
        super(Looper.getMainLooper());
    }
}
