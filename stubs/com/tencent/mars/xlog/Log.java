// Stand-in for Tencent Mars xlog (com.tencent.mars:mars-xlog, not served): only the members this app calls, written to android.util.Log.
package com.tencent.mars.xlog;

public final class Log {

    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, msg, tr);
    }
}
