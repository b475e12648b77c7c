package me.fenvino.android.utils.config;

/**
 * Settings of the "me" pages that the server hands out: the pay settings page url.
 */
public class MeAppConfig {
    public static String paySettingUrl = "";
}
