/*
 * Five named logging levels, declared in order from NONE to BODY.
 */
package me.fenvino.android.http.interceptor.logging;

public enum Level {
    NONE,
    RELEASE,
    BASIC,
    HEADERS,
    BODY
}
