/*
 * Message list response: rows of ActionMsgListBean plus a pagingParam string. Each row has a
 * message type, a type description, a click flag, a creation time and a nested ActionDynamicInfo
 * carrying a dynamic's id, cover path, title and a user record.
 */
package com.fenvino.android.entity;

import java.util.List;

public class ActionMsgListEntity {

    private String pagingParam;
    private List<ActionMsgListBean> rows;

    public String getPagingParam() {
        return pagingParam;
    }

    public List<ActionMsgListBean> getRows() {
        return rows;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public void setRows(List<ActionMsgListBean> rows) {
        this.rows = rows;
    }

    public static class ActionMsgListBean {

        /**
         * Stays null unless set; read its fields only after a null check.
         */
        private ActionDynamicInfo dynamicInfo;
        private String messageType;
        private String typeDesc;
        /**
         * Click flag kept as text, not a boolean; its values come from whoever fills the row.
         */
        private String isClick;
        private String createTime;

        public String getCreateTime() {
            return createTime;
        }

        public ActionDynamicInfo getDynamicInfo() {
            return dynamicInfo;
        }

        public String getIsClick() {
            return isClick;
        }

        public String getMessageType() {
            return messageType;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDynamicInfo(ActionDynamicInfo dynamicInfo) {
            this.dynamicInfo = dynamicInfo;
        }

        public void setIsClick(String isClick) {
            this.isClick = isClick;
        }

        public void setMessageType(String messageType) {
            this.messageType = messageType;
        }

        public void setTypeDesc(String typeDesc) {
            this.typeDesc = typeDesc;
        }
    }

    public static class ActionDynamicInfo {

        private String dynamicId;
        /**
         * Uses CommentsEntity.UserInfo rather than the MeInfoEntity.UserInfos type in the activity
         * entities, so code reading both must handle two user types.
         */
        private CommentsEntity.UserInfo userInfo;
        /**
         * Path as text; this class neither loads nor checks it.
         */
        private String coverPath;
        private String title;

        public String getCoverPath() {
            return coverPath;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public String getTitle() {
            return title;
        }

        public CommentsEntity.UserInfo getUserInfo() {
            return userInfo;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserInfo(CommentsEntity.UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }
}
