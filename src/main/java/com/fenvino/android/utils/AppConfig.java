package com.fenvino.android.utils;

/**
 * App-wide values the Application, the start screens and the lists share at run time: screen
 * metrics, sign-in and sync flags, and the identifiers of this build and its sign-in keys.
 */
public class AppConfig {

    public static int screenWidth;
    public static int screenHeight;
    public static int statusBarHeight;
    public static int bottomBarHeight;
    public static int pageIndex;
    public static int visibleBottom;

    public static String userId = "";
    public static String token = "";
    public static boolean isLogin;

    //"1" 已登录
    public static String loginState = "";
    public static String onlineState = "";
    public static String deleteState = "";
    public static String syncState = "";
    public static String uploadState = "";
    public static String channelType = "";
    public static String videoDisplayMode = "";

    public static boolean enableRetry;
    public static boolean enableCache;
    public static boolean enableSync;
    public static boolean playDisabled;
    public static boolean isDaojushen;

    public static String appId = "";
    public static String appSecret = "";
    public static String app_id = "";
    public static int app_packagename;
    public static String APP_PACKAGE_NAME = "";
    public static String APP_VERSIONCODE = "";
    public static String CHANNEL = "";
    public static String cAccessKey = "";
}
