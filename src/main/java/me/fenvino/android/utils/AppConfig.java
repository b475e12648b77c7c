/*
 * Static mutable fields that any class reads and writes directly, with no locking and no
 * persistence. Strings start as "" rather than null, so callers can append or compare them without
 * null checks. Some values exist under more than one field (nickname, nickName and NICKNAME; the
 * several version-name fields; headerUrl and headImageUrl), and setting one leaves the others
 * unchanged.
 */
package me.fenvino.android.utils;

/**
 * The signed-in user's and the app's values that requests and screens share, filled at start and at login.
 */
public class AppConfig {
    /**
     * This stays "" until it is set. FileUtils2.addUserId2Dir appends it to folder names, so while
     * it is "" those paths end in a separator with nothing after it.
     */
    public static String userId = "";
    public static String token = "";
    public static String otherToken = "";
    public static String appId = "";
    public static String appClientId = "";
    public static String appVersion = "";
    public static String version = "";
    public static String versionName = "";
    public static String versionNameSuffix = "";
    public static String VERSION_NAME = "";
    public static String VERSIONNAME = "";
    public static int versionCode;
    public static String clientVersion = "";
    public static String deviceSystem = "android";
    public static String packageName = "";
    public static String serverEnv = "";
    public static String nickname = "";
    public static String nickName = "";
    public static String NICKNAME = "";
    public static String headerUrl = "";
    public static String headImageUrl = "";
    public static String schoolId = "";
    public static String competitionId = "";
    public static String ycCompetitionId = "";
    /**
     * tribeLabel and tribeSharePrefix start with the same bracketed text but are separate fields.
     */
    public static String tribeLabel = "[部落]";
    public static String tribeSharePrefix = "[部落]";
    public static String inviteContent = "";
    public static String assistId = "";
    public static String userInfoKey = "";
    public static String pushToken = "";
    public static String pushChannel = "";
    public static String regId = "";
    public static boolean likeEnabled = true;
    public static boolean isDownloadFlag;
    public static boolean isLogin;
    public static boolean isDaojushen = true;
    public static String cAccessKey = "";
    public static String CHANNEL = "";

    /** The client the region requests name (IndustryRegionManager.getRegion). */
    public static class Client {
        public static String appTrueClientId = "";
    }

    /** The invite plan's lottery (PullPlanActivity): the competition its draws count against. */
    public static class Config {
        public static String COMPETITION_ID = "";
    }
}
