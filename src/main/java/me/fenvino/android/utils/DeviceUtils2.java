/*
 * Reads device and app facts from Build, Settings.Secure, the package manager and the connectivity
 * service; getDeviceInfo packs several of them into one JSON text. Methods without a Context
 * argument go through AppContextHolder, so it must be filled first. Without it, getAndroidDeviceId
 * returns "" while the screen-size getters throw a NullPointerException.
 */
package me.fenvino.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device facts that requests and reports carry.
 */
public class DeviceUtils2 {

    public static String getAndroidDeviceId() {
        Context context = AppContextHolder.getContext();
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Both screen-size getters read these metrics anew on each call; nothing is cached.
     */
    private static DisplayMetrics metrics() {
        return AppContextHolder.getContext().getResources().getDisplayMetrics();
    }

    public static int getscreenWidth() {
        return metrics().widthPixels;
    }

    public static int getscreenHeight() {
        return metrics().heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel for non-negative values: 10dp at
        // density 2.75 is 27.5, plus 0.5 is 28.0, which casts to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static boolean isApplicationAvilible(Context context, String packageName) {
        try {
            // Only whether the lookup succeeds matters; flag 0 asks for no extra package details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getName() {
        return Build.DEVICE;
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    /**
     * The device facts as one JSON text.
     */
    public static String getDeviceInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("brand", getBrand());
            info.put("model", getModel());
            info.put("manufacturer", getManufacturer());
            info.put("systemVersion", getSystemVersion());
            info.put("sdkInt", Build.VERSION.SDK_INT);
            info.put("deviceId", getAndroidDeviceId());
        } catch (JSONException e) {
            // On a JSONException the keys already put stay, so the returned text can hold fewer
            // keys but is still a JSON object.
            LogUtils.e(e);
        }
        return info.toString();
    }

    /** The app's version name, as the About screen shows it ("" when the package can't be read). */
    public static String getApkVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
