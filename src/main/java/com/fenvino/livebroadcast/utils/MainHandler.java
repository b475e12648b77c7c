/*
 * Lazily creates and caches a main-looper Handler that callers of getHandler share.
 */
package com.fenvino.livebroadcast.utils;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {

    private static  Handler mainHandler;

    public static Handler getHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

}
