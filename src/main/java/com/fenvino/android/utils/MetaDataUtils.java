package com.fenvino.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the manifest placeholders (meta-data values) that hold the SDK ids and keys: the application's, or one
 * activity's. A missing entry gives "".
 */
public class MetaDataUtils {

    public static String getPlaceHolder(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return value(info.metaData, key);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getActivityPlaceHolder(Activity activity, String key) {
        try {
            ActivityInfo info = activity.getPackageManager()
                    .getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
            return value(info.metaData, key);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static String value(Bundle metaData, String key) {
        // Numeric placeholders (e.g. a numeric app id) come back as numbers, so the value is read as an object.
        Object value = metaData == null ? null : metaData.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
