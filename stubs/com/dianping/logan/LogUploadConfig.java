// Stand-in for a minified class of this app's Logan build (no published name, not served): the log upload settings
// (crash, request and request-error logs: upload method and network), read and written by the app. Defaults are the app's reset values.
package com.dianping.logan;

public final class LogUploadConfig {

    public static String crashUploadMethod = "0";
    public static String crashUploadNetwork = "1";
    public static String requestUploadMethod = "1";
    public static String requestUploadNetwork = "0";
    public static String errorRequestUploadMethod = "1";
    public static String errorRequestUploadNetwork = "0";

    private LogUploadConfig() {
    }
}
