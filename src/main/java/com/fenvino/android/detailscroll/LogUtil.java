/*
 * Holds a static verbose-log method that takes a tag and a message.
 */
package com.fenvino.android.detailscroll;

public class LogUtil {

    // 日志输出已关闭，调用不产生任何输出
    public static void v(String TAG, String msg) {
    }
}
