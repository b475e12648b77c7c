package me.fenvino.android.utils.config;

/**
 * Live broadcast settings: the id of the public message group every room also hears.
 */
public class LiveConfig {
    public static String publicGroupId = "";
}
