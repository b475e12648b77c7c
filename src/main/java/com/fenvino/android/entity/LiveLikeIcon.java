/*
 * Pairs an icon id with its path as two Strings, with plain getters and setters and no validation.
 */
package com.fenvino.android.entity;

public class LiveLikeIcon {

    private String iconId;
    private String path;

    public String getIconId() {
        return iconId;
    }

    public String getPath() {
        return path;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
