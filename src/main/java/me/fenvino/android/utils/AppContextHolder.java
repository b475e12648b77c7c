package me.fenvino.android.utils;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the static helpers; the application fills it at start.
 */
public class AppContextHolder {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static void init(Application application) {
        context = application;
    }

    public static Context getContext() {
        return context;
    }
}
