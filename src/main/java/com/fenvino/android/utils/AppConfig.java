package com.fenvino.android.utils;

/**
 * The app's screen sizes, picture/video ratios and display states that the screens share; filled at start
 * (AppApplication, LoadingActivity) and from the server configuration (AppConfigManager).
 */
public class AppConfig {
    public static String appId = "";
    public static String appSecret = "";

    public static int screenWidth;
    public static int screenHeight;
    public static int statusBarHeight;
    public static int bottomBarHeight;
    public static int visibleBottom;
    public static int pageIndex;

    public static float baseHeightRatio = 1.0f;
    public static float baseWidthRatio = 0.5625f;
    public static float aspectRatioMax = 1.2384615f;
    public static float aspectRatioMin = 0.5625f;
    public static float ratioUnit = 1.0f;
    public static float ratioSmall = 9f / 16f;
    public static float ratioLarge = 1.2384615f;
    public static float ratioSmallAlt = 9f / 16f;

    public static String loginState = "0";
    public static String onlineState = "1";
    public static String syncState = "0";
    public static String uploadState = "0";
    public static String deleteState = "0";
    public static String channelType = "0";
    public static String videoDisplayMode = "0";

    public static boolean enableCache;
    public static boolean enableRetry;
    public static boolean enableSync;
    public static boolean playDisabled;
}
