/*
 * Holds four string fields, menuId, type, memeId and icon, with getters and setters; each starts
 * null and nothing validates or links them.
 */
package com.fenvino.android.entity;

public class EmojiMenuEntity {

    private String menuId;
    /**
     * Free text; nothing here restricts which values type may take.
     */
    private String type;
    private String memeId;
    private String icon;

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMemeId() {
        return memeId;
    }

    public void setMemeId(String memeId) {
        this.memeId = memeId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
