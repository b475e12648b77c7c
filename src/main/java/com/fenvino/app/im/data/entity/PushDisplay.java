/*
 * Plain data holders for a push notification. The outer object holds the text and image to
 * display, Push says where a tap goes, PushParam holds that page's values and AnchorInfo describes
 * the live anchor. Gson fills them by matching JSON keys to field names by default, and a key the
 * JSON lacks leaves its field null.
 */
package com.fenvino.app.im.data.entity;

/**
 * A notification to show (title, content, image) and what tapping it opens (intent), as carried in
 * type 50 push bodies and vendor push extras (JSON through Gson).
 */
public class PushDisplay {
    private String title;
    private String content;
    private String image;
    /**
     * Null when the JSON has no intent object, so the tap target must be checked before it is
     * read.
     */
    private Push intent;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Push getIntent() {
        return intent;
    }

    public void setIntent(Push intent) {
        this.intent = intent;
    }

    /**
     * Where a tap leads: a chat (chatId), or a page chosen by type with its parameters in body.
     */
    public static class Push {
        private String pushId;
        /**
         * Kept as text, so a type value is compared as a string, not as a number.
         */
        private String type;
        private String title;
        private String chatId;
        /**
         * Null when the push carries no body object.
         */
        private PushParam body;

        public String getPushId() {
            return pushId;
        }

        public void setPushId(String pushId) {
            this.pushId = pushId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getChatId() {
            return chatId;
        }

        public void setChatId(String chatId) {
            this.chatId = chatId;
        }

        public PushParam getBody() {
            return body;
        }

        public void setBody(PushParam body) {
            this.body = body;
        }
    }

    /** Parameters of the page a push opens. */
    public static class PushParam {
        /**
         * There are no setters, so these fields are filled only by Gson reading JSON, which sets
         * fields directly.
         */
        private String dynamicId;
        private String dynamicType;
        private String jumpUrl;
        private String roomId;
        private String groupId;
        private String cover;
        private String pullUrl;
        private String pushUrl;
        /**
         * A nested object, null unless the JSON contains anchorInfo.
         */
        private AnchorInfo anchorInfo;

        public String getDynamicId() {
            return dynamicId;
        }

        public String getDynamicType() {
            return dynamicType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getCover() {
            return cover;
        }

        public String getPullUrl() {
            return pullUrl;
        }

        public String getPushUrl() {
            return pushUrl;
        }

        public AnchorInfo getAnchorInfo() {
            return anchorInfo;
        }
    }

    /** The anchor of a live room a push opens. */
    public static class AnchorInfo {
        /**
         * Like PushParam, these fields have no setters and are written only while reading JSON.
         */
        private String accountNickName;
        private String headAvatar;
        private String userId;

        public String getAccountNickName() {
            return accountNickName;
        }

        public String getHeadAvatar() {
            return headAvatar;
        }

        public String getUserId() {
            return userId;
        }
    }
}
