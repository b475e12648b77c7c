/*
 * Every public method funnels into log, which drops a message whose Android priority is below
 * logLevel and prints the rest with Log.println. Raising logLevel to Log.ERROR, for example,
 * silences every d and trace call. Throwables are turned into their stack-trace text before
 * logging.
 */
package me.fenvino.android.utils;

import android.util.Log;

/**
 * Log helper: lines at or above logLevel go to logcat under the default tag.
 */
public class LogUtils {
    private static final String TAG = "fenvino";
    /**
     * This is public and mutable, so any class can change the threshold at run time; the default
     * lets every level through.
     */
    public static int logLevel = Log.VERBOSE;

    public static void log(int priority, String tag, String msg) {
        if (priority >= logLevel) {
            Log.println(priority, tag, msg == null ? "null" : msg);
        }
    }

    public static void d() {
        log(Log.DEBUG, TAG, callerInfo());
    }

    public static void d(String msg) {
        log(Log.DEBUG, TAG, msg);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void e(String msg) {
        log(Log.ERROR, TAG, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    public static void e(Throwable e) {
        log(Log.ERROR, TAG, Log.getStackTraceString(e));
    }

    public static void e(String msg, Throwable e) {
        log(Log.ERROR, TAG, msg + "\n" + Log.getStackTraceString(e));
    }

    /**
     * Logs the current call stack.
     */
    public static void trace() {
        log(Log.DEBUG, TAG, Log.getStackTraceString(new Throwable("trace")));
    }

    private static String callerInfo() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // Index 0 is callerInfo and index 1 is d(), so index 2 is whoever called d(); a shorter
        // stack falls back to its last frame.
        StackTraceElement caller = stack.length > 2 ? stack[2] : stack[stack.length - 1];
        return caller.getClassName() + "." + caller.getMethodName() + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")";
    }
}
