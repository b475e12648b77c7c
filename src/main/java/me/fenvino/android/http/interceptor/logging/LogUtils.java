/*
 * Package-private bridge forwarding log calls to the app-wide LogUtils; its constructor throws, so
 * it cannot be instantiated.
 */
package me.fenvino.android.http.interceptor.logging;

class LogUtils {

    protected LogUtils() {
        throw new UnsupportedOperationException();
    }

    static void log(int priority, String tag, String msg) {
        me.fenvino.android.utils.LogUtils.log(priority, tag, msg);
    }
}
