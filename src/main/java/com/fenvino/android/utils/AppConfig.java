package com.fenvino.android.utils;

/**
 * The app's display values that the screens share: the screen size, the video and image ratios and fill types that
 * AppConfigManager reads from the server config (and back from SpUtils at start), and a few feed switches.
 * The defaults are the fallbacks AppConfigManager applies when the config has no value.
 */
public class AppConfig {
    public static int screenWidth;
    public static int screenHeight;
    public static int statusBarHeight;
    public static int bottomBarHeight;
    /** Usable page height: screen height less the status and navigation bars (LoadingActivity sets it). */
    public static int pageIndex;
    public static int visibleBottom;

    /** Home video: min and max aspect ratio, fill type. */
    public static float baseWidthRatio = 0.5625f;
    public static float baseHeightRatio = 1.0f;
    public static String loginState = "0";
    /** Detail video: min and max aspect ratio, fill type. */
    public static float aspectRatioMin = 0.5625f;
    public static float aspectRatioMax = 1.2384615f;
    public static String onlineState = "1";
    /** Home image: min and max aspect ratio, fill type. */
    public static float ratioSmall = 9f / 16f;
    public static float ratioUnit = 1.0f;
    public static String syncState = "0";
    /** Detail image: min and max aspect ratio, fill type. */
    public static float ratioSmallAlt = 9f / 16f;
    public static float ratioLarge = 1.2384615f;
    public static String uploadState = "1";

    public static String videoDisplayMode = "";
    public static String channelType = "";
    public static String deleteState = "0";
    public static boolean playDisabled;
    public static boolean enableCache;
    public static boolean enableRetry;
    public static boolean enableSync;

    public static String userId = "";
    public static String token = "";
    public static boolean isLogin;
    public static boolean isDaojushen;

    /** One-key login (CMCC) app id and secret. */
    public static String appId = "";
    public static String appSecret = "";
    public static String app_id = "";
    public static int app_packagename;
    public static String APP_PACKAGE_NAME = "";
    public static String APP_VERSIONCODE = "";
    public static String CHANNEL = "";
    public static String cAccessKey = "";
}
