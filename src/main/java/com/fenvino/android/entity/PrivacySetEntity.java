/*
 * Mutable row holding a privacy id, name and description, an interplay id and name, and a checked
 * flag; the five strings start null and checked starts false.
 */
package com.fenvino.android.entity;

public class PrivacySetEntity {
    private String privacyId;

    private String privacyName;

    private String privacyDesc;
    private String interplayId;

    private String interplayName;

    /**
     * checked has no link to other instances, and setChecked on one object leaves every other
     * unchanged, so any single-choice rule across rows must be kept by the caller.
     */
    private boolean checked;

    public String getInterplayId() {
        return interplayId;
    }

    public String getInterplayName() {
        return interplayName;
    }

    public String getPrivacyDesc() {
        return privacyDesc;
    }

    public String getPrivacyId() {
        return privacyId;
    }

    public String getPrivacyName() {
        return privacyName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setInterplayId(String interplayId) {
        this.interplayId = interplayId;
    }

    public void setInterplayName(String interplayName) {
        this.interplayName = interplayName;
    }

    public void setPrivacyDesc(String privacyDesc) {
        this.privacyDesc = privacyDesc;
    }

    public void setPrivacyId(String privacyId) {
        this.privacyId = privacyId;
    }

    public void setPrivacyName(String privacyName) {
        this.privacyName = privacyName;
    }
}
