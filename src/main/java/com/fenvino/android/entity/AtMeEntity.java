/*
 * Models one page of records, each stamped with an atTime. A page is a paging value plus a list of
 * AtMeBean rows. Each row holds two users, the resource's content, links and video, its type and
 * id, string counters and string flags. Rows reuse MsgCommentsEntity.UserInfo,
 * MsgCommentsEntity.VideoInfo and LinkModel, so changing those types changes this shape too.
 * Serializing a whole page also needs every such referenced value to be serializable.
 */
package com.fenvino.android.entity;

import java.util.List;
import java.io.Serializable;

import me.fenvino.android.entity.LinkModel;

public class AtMeEntity implements Serializable {

    /**
     * Paging value kept as opaque text and returned exactly as stored, so any cursor or
     * page-number meaning lies with the code that sends it back.
     */
    private String pagingParam;
    /**
     * Rows are kept in the order they were set and returned without copying. The field is null
     * until filled, so check it before iterating.
     */
    private List<AtMeBean> rows;

    public String getPagingParam() {
        return pagingParam;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public List<AtMeBean> getRows() {
        return rows;
    }

    public void setRows(List<AtMeBean> rows) {
        this.rows = rows;
    }

    /**
     * Declared static, so a row can be created and serialized on its own, without an enclosing
     * page instance.
     */
    public static class AtMeBean implements Serializable {

        /**
         * userInfo and dynamicUserInfo are stored independently and may name different users;
         * nothing here relates the two.
         */
        private MsgCommentsEntity.UserInfo userInfo;
        private String atTime;
        private MsgCommentsEntity.UserInfo dynamicUserInfo;
        private String resContent;
        private List<LinkModel> links;
        private MsgCommentsEntity.VideoInfo videoInfo;
        /**
         * resType and resId are separate Strings that together identify the resource; this class
         * does not check that they match.
         */
        private String resType;
        private String resId;
        /**
         * Counters are held as text, so arithmetic needs parsing first. For example, showing one
         * more like after a like means parsing likeNum, adding 1 and storing the String back, and
         * that parse fails on null or non-numeric text.
         */
        private String likeNum;
        private String collectNum;
        private String totalCommentNum;
        private String browseNum;
        private String shareNum;
        /**
         * The is-prefixed fields are String flags, not booleans; this class fixes no encoding for
         * true or false.
         */
        private String isAttention;
        private String isLike;
        private String isCollect;
        private String isReveal;

        public MsgCommentsEntity.UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(MsgCommentsEntity.UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public String getAtTime() {
            return atTime;
        }

        public void setAtTime(String atTime) {
            this.atTime = atTime;
        }

        public MsgCommentsEntity.UserInfo getDynamicUserInfo() {
            return dynamicUserInfo;
        }

        public void setDynamicUserInfo(MsgCommentsEntity.UserInfo dynamicUserInfo) {
            this.dynamicUserInfo = dynamicUserInfo;
        }

        public String getResContent() {
            return resContent;
        }

        public void setResContent(String resContent) {
            this.resContent = resContent;
        }

        public List<LinkModel> getLinks() {
            return links;
        }

        public void setLinks(List<LinkModel> links) {
            this.links = links;
        }

        public MsgCommentsEntity.VideoInfo getVideoInfo() {
            return videoInfo;
        }

        public void setVideoInfo(MsgCommentsEntity.VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
        }

        public String getResType() {
            return resType;
        }

        public void setResType(String resType) {
            this.resType = resType;
        }

        public String getResId() {
            return resId;
        }

        public void setResId(String resId) {
            this.resId = resId;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public String getCollectNum() {
            return collectNum;
        }

        public void setCollectNum(String collectNum) {
            this.collectNum = collectNum;
        }

        public String getTotalCommentNum() {
            return totalCommentNum;
        }

        public void setTotalCommentNum(String totalCommentNum) {
            this.totalCommentNum = totalCommentNum;
        }

        public String getBrowseNum() {
            return browseNum;
        }

        public void setBrowseNum(String browseNum) {
            this.browseNum = browseNum;
        }

        public String getShareNum() {
            return shareNum;
        }

        public void setShareNum(String shareNum) {
            this.shareNum = shareNum;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public String getIsLike() {
            return isLike;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public String getIsReveal() {
            return isReveal;
        }

        public void setIsReveal(String isReveal) {
            this.isReveal = isReveal;
        }
    }
}
