/*
 * Plain data holders for one topic page: a header block, a list of posts and the active sort key,
 * plus nested types for header parts, sort options and single posts. Every field is private and is
 * set and read only through its setter and getter, with no validation or conversion, so any value,
 * null included, is stored as given. Getters return the stored reference itself, so a caller that
 * changes a returned list changes it for every other holder. Apart from the boolean selection flag
 * in SortModel, counts, flags and identifiers are kept as strings, so callers must parse them or
 * compare them as text.
 */
package com.fenvino.android.entity;

import java.util.List;

import me.fenvino.android.entity.LinkModel;

public class TopicDetailEntity {

    /**
     * Posts listed under the topic; null until set, and an empty list is kept as is rather than
     * replaced.
     */
    private List<DynamicInfo> dynamicList;
    /**
     * Header block; null until set, and its sortInfo and topicInfo may each be null as well, so
     * readers must check each level before going deeper.
     */
    private TopicHead headMap;
    /**
     * Top-level sort key, held apart from the isSelect flags in SortInfo's sortList; nothing here
     * keeps the two in step, so a caller that switches sorts must update both.
     */
    private String sortType;

    public List<DynamicInfo> getDynamicList() {
        return dynamicList;
    }

    public TopicHead getHeadMap() {
        return headMap;
    }

    public String getSortType() {
        return sortType;
    }

    public void setDynamicList(List<DynamicInfo> dynamicList) {
        this.dynamicList = dynamicList;
    }

    public void setHeadMap(TopicHead headMap) {
        this.headMap = headMap;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }



    /**
     * Header section holding a free-text activity description, the offered sort options and the
     * topic's own details, each of which may be null.
     */
    public static class TopicHead{

        private String activityDesc;
        private SortInfo sortInfo;
        private TopicInfo topicInfo;

        public String getActivityDesc() {
            return activityDesc;
        }

        public SortInfo getSortInfo() {
            return sortInfo;
        }

        public TopicInfo getTopicInfo() {
            return topicInfo;
        }

        public void setActivityDesc(String activityDesc) {
            this.activityDesc = activityDesc;
        }

        public void setSortInfo(SortInfo sortInfo) {
            this.sortInfo = sortInfo;
        }

        public void setTopicInfo(TopicInfo topicInfo) {
            this.topicInfo = topicInfo;
        }
    }

    /**
     * Topic details plus the button strings btnWord, btnBg and btnWordBg; every field is a String,
     * so values such as joinNumber or dynamicCount must be parsed before arithmetic, and
     * Integer.parseInt throws NumberFormatException on a null or non-numeric value.
     */
    public static class TopicInfo{

        /**
         * Flag stored as text alongside jumpType and jumpUrl; nothing here parses it or checks it
         * against the other two, so a caller must test its string value itself.
         */
        private String isJump;
        private String jumpType;
        private String jumpUrl;

        private String coverPath;  //背景图
        private String topicDesc;
        private String joinNumber;
        private String topicName;
        private String topicId;
        private String dynamicCount;
        private String btnWord;
        private String btnBg;
        private String btnWordBg;

        public String getBtnBg() {
            return btnBg;
        }

        public String getBtnWord() {
            return btnWord;
        }

        public String getBtnWordBg() {
            return btnWordBg;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public String getDynamicCount() {
            return dynamicCount;
        }

        public String getIsJump() {
            return isJump;
        }

        public String getJoinNumber() {
            return joinNumber;
        }

        public String getJumpType() {
            return jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getTopicDesc() {
            return topicDesc;
        }

        public String getTopicId() {
            return topicId;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setBtnBg(String btnBg) {
            this.btnBg = btnBg;
        }

        public void setBtnWord(String btnWord) {
            this.btnWord = btnWord;
        }

        public void setBtnWordBg(String btnWordBg) {
            this.btnWordBg = btnWordBg;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public void setDynamicCount(String dynamicCount) {
            this.dynamicCount = dynamicCount;
        }

        public void setIsJump(String isJump) {
            this.isJump = isJump;
        }

        public void setJoinNumber(String joinNumber) {
            this.joinNumber = joinNumber;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setTopicDesc(String topicDesc) {
            this.topicDesc = topicDesc;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }
    }

    /**
     * Sort options offered for the topic with a description string; sortList may be null or empty
     * and keeps the order it was set with.
     */
    public static class SortInfo{

        private String sortDesc;
        private List<SortModel> sortList;

        public String getSortDesc() {
            return sortDesc;
        }

        public List<SortModel> getSortList() {
            return sortList;
        }

        public void setSortDesc(String sortDesc) {
            this.sortDesc = sortDesc;
        }

        public void setSortList(List<SortModel> sortList) {
            this.sortList = sortList;
        }
    }

    /**
     * One sort option; isSelect is its only non-String state and defaults to false, so a newly
     * built option starts unselected.
     */
    public static class SortModel{

        private String sortType;
        private String typeDesc;
        private boolean isSelect;

        public String getSortType() {
            return sortType;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setSortType(String sortType) {
            this.sortType = sortType;
        }

        public void setTypeDesc(String typeDesc) {
            this.typeDesc = typeDesc;
        }
    }

    /**
     * A single post with its author, images or video, links and counters; all counters and flags
     * are Strings, e.g. likeNum "12" must be parsed to 12 before being incremented, and isLike,
     * isCollect and isAttention must be compared as text.
     */
    public static class DynamicInfo{

         private String isCollect;
         private String isReveal;
          private String browseNum;
          /**
           * Author details use a nested type from MainRecycDataEntity, and the image list and
           * video info likewise reuse types from MainRecycDataEntity and MsgLikeEntity.
           */
          private MainRecycDataEntity.DynamicInfoBean.UserInfoBean userInfo;
          private String isAttention;
          private String dynamicType;
          private List<MainRecycDataEntity.ImageBean> imgList;
          private MsgLikeEntity.VideoInfo videoInfo;
          private String isLike;

          /**
           * Typed with the LinkModel imported from the me.fenvino package, not the package this
           * file declares.
           */
          private List<LinkModel> links;
          private String dynamicId;
          private String dynamicContent;

          private String shareNum;

          private String likeNum;

          /**
           * Stored and returned independently of commentNum; nothing here relates one count to the
           * other.
           */
          private String totalCommentNum;

          private String collectNum;
          private String commentNum;
          private String createTime;

        public String getBrowseNum() {
            return browseNum;
        }

        public String getCollectNum() {
            return collectNum;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDynamicContent() {
            return dynamicContent;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public String getDynamicType() {
            return dynamicType;
        }

        public List<MainRecycDataEntity.ImageBean> getImgList() {
            return imgList;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public String getIsLike() {
            return isLike;
        }

        public String getIsReveal() {
            return isReveal;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public List<LinkModel> getLinks() {
            return links;
        }

        public String getShareNum() {
            return shareNum;
        }

        public String getTotalCommentNum() {
            return totalCommentNum;
        }

        public MainRecycDataEntity.DynamicInfoBean.UserInfoBean getUserInfo() {
            return userInfo;
        }

        public MsgLikeEntity.VideoInfo getVideoInfo() {
            return videoInfo;
        }

        public void setBrowseNum(String browseNum) {
            this.browseNum = browseNum;
        }

        public void setCollectNum(String collectNum) {
            this.collectNum = collectNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDynamicContent(String dynamicContent) {
            this.dynamicContent = dynamicContent;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public void setDynamicType(String dynamicType) {
            this.dynamicType = dynamicType;
        }

        public void setImgList(List<MainRecycDataEntity.ImageBean> imgList) {
            this.imgList = imgList;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public void setIsReveal(String isReveal) {
            this.isReveal = isReveal;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public void setLinks(List<LinkModel> links) {
            this.links = links;
        }

        public void setShareNum(String shareNum) {
            this.shareNum = shareNum;
        }

        public void setTotalCommentNum(String totalCommentNum) {
            this.totalCommentNum = totalCommentNum;
        }

        public void setUserInfo(MainRecycDataEntity.DynamicInfoBean.UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public void setVideoInfo(MsgLikeEntity.VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
        }
    }

/**
 * Wrapper for a single businessType string, stored and returned unchanged.
 */
public static class JumpInfo{
     private String businessType;

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }
    }

}
