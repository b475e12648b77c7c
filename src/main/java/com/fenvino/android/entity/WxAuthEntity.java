/*
 * Pairs an isHave flag, kept as text rather than a boolean, with an openId String; both are null
 * until set.
 */
package com.fenvino.android.entity;

public class WxAuthEntity {

    private String isHave;
    private String openId;

    public String getIsHave() {
        return isHave;
    }

    public String getOpenId() {
        return openId;
    }

    public void setIsHave(String isHave) {
        this.isHave = isHave;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
