package com.fenvino.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's own package name and version name, as the package manager reports them.
 */
public class AppInfoUtils {

    public static String getPackgeName(Context context) {
        return context.getPackageName();
    }

    /** The version name; empty when the package manager does not know this package. */
    public static String getVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
