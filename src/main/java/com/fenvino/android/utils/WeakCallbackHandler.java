package com.fenvino.android.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler for the short delays the search popups wait before their first request.
 */
public class WeakCallbackHandler extends Handler {

    public WeakCallbackHandler() {
        super(Looper.getMainLooper());
    }
}
