/*
 * Wraps a contact query result: a message, a sort value and a list of rows. Each row is a
 * ContactResultBean with avatar, nickname, title, attention flag, phone number, user id and
 * contact name. All values are strings behind plain getters and setters, so the rows list and
 * every field may be null until set.
 */
package com.fenvino.android.entity;

import java.util.List;

public class ContactResultEntity {
    private String message;

    private String sortValue;

    /**
     * getRows returns this same list object, so changes a caller makes to it show up here too. An
     * empty result may arrive as null or as an empty list, and readers should handle both.
     */
    private List<ContactResultBean> rows;

    public String getMessage() {
        return message;
    }

    public List<ContactResultBean> getRows() {
        return rows;
    }

    public String getSortValue() {
        return sortValue;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRows(List<ContactResultBean> rows) {
        this.rows = rows;
    }

    public void setSortValue(String sortValue) {
        this.sortValue = sortValue;
    }

    /**
     * Each row keeps a display name in contactName and the account's own name in accountNickname,
     * as separate strings with no fallback from one to the other.
     */
    public static class ContactResultBean{
        private String headAvatar;
        private String accountNickname;
        private String title;
        /**
         * isAttention is a string flag rather than a boolean, so callers compare its text instead
         * of testing it directly.
         */
        private String isAttention;
        private String phoneNumber;
        private String userId;
        private String contactName;

        public String getAccountNickname() {
            return accountNickname;
        }

        public String getContactName() {
            return contactName;
        }

        public String getHeadAvatar() {
            return headAvatar;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getTitle() {
            return title;
        }

        public String getUserId() {
            return userId;
        }

        public void setAccountNickname(String accountNickname) {
            this.accountNickname = accountNickname;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public void setHeadAvatar(String headAvatar) {
            this.headAvatar = headAvatar;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

}
