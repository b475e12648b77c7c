/*
 * Log sink taking priority, tag and message; DEFAULT passes message and priority to OkHttp's
 * Platform and drops the tag.
 */
package me.fenvino.android.http.interceptor.logging;

import okhttp3.internal.platform.Platform;

public interface
Logger {
    void log(int priority, String tag, String message);

    Logger DEFAULT = (priority, tag, message) -> {
            Platform.get().log( message,priority, null);

    };
}
