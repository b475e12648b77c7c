/*
 * Pairs a shareId with a ShareBean message that holds a cover string. Both start as null, and
 * there is no logic beyond the accessors.
 */
package com.fenvino.android.entity;

public class ShareStartEntity {

    private ShareBean message;
    private String shareId;

    public ShareBean getMessage() {
        return message;
    }

    public String getShareId() {
        return shareId;
    }

    public void setMessage(ShareBean message) {
        this.message = message;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public static class ShareBean {

        /**
         * The only field of ShareBean. It is null until set.
         */
        private String cover;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
