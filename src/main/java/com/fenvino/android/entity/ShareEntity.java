/*
 * A mutable, Serializable bean that carries one share request's fields. All of them are nullable
 * strings except config, which nests a ShareInfo holding its own title, subtitle, image and url.
 * Nothing is computed or checked: each getter returns exactly what its setter last stored, and
 * unset fields stay null. The nested class also implements Serializable, so a non-null config does
 * not stop a ShareEntity from going through Java serialization.
 */
package com.fenvino.android.entity;

import java.io.Serializable;

public class ShareEntity implements Serializable {

    private String shareType;
    private String title;
    private String desc;
    private String coverUrl;
    private String resUrl;
    private String shareId;
    private String channelId;
    private String dynamicId;
    /**
     * This url is separate from config's url and from resUrl, and setting one never changes the
     * others.
     */
    private String url;
    private String resId;
    /**
     * May be null, because no default ShareInfo is created, so callers reading
     * getConfig().getTitle() or similar must check it first.
     */
    private ShareInfo config;
    private String message;
    /**
     * Held as one string rather than a list, so any splitting into separate entries happens
     * outside this class.
     */
    private String sharePersons;
    private String menu;
    private String sharePartyType;

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public ShareInfo getConfig() {
        return config;
    }

    public void setConfig(ShareInfo config) {
        this.config = config;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSharePersons() {
        return sharePersons;
    }

    public void setSharePersons(String sharePersons) {
        this.sharePersons = sharePersons;
    }

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public String getSharePartyType() {
        return sharePartyType;
    }

    public void setSharePartyType(String sharePartyType) {
        this.sharePartyType = sharePartyType;
    }

    /**
     * Static nested, so it can be created and serialized without an enclosing ShareEntity. Its
     * title and url are independent of the outer fields with the same names.
     */
    public static class ShareInfo implements Serializable {

        private String title;
        private String subTitle;
        private String image;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
