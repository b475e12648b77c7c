/*
 * Holds a pull URL, a push URL and a useAppPush flag as Strings; the flag is text, not a boolean,
 * so callers compare its value with equals.
 */
package com.fenvino.android.entity;

public class LivePushFlag {
    private String pullUrl;
    private String pushUrl;
    private String useAppPush;

    public String getPullUrl() {
        return pullUrl;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public String getUseAppPush() {
        return useAppPush;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public void setUseAppPush(String useAppPush) {
        this.useAppPush = useAppPush;
    }
}
