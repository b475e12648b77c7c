// Stand-in for a minified class of this app's Logan build (com.dianping.logan.g_2; no published name, not served): the log upload settings
// (a/b crash, c/d network, e/f network-error: upload mode and network), read and written by the app. Defaults are the app's reset values.
package com.dianping.logan;

public final class g_2 {

    public static String a = "0";
    public static String b = "1";
    public static String c = "1";
    public static String d = "0";
    public static String e = "1";
    public static String f = "0";

    private g_2() {
    }
}
