/*
 * Describes one dynamic post together with its author, organization, tags, interaction counts and
 * recommended items. The outer class holds the post's own string fields, an Interplay with counts
 * and flags, a list of Label tags and a list of Recommend entries. Each nested class is a plain
 * static holder with getters and setters. Only Label implements Serializable; the outer class,
 * Interplay and Recommend do not. toString is the only method with logic, and it builds a one-line
 * summary of every outer field.
 */
package com.fenvino.android.entity;

import java.io.Serializable;
import java.util.List;

public class DynamicDetail {
  /**
   * All thirteen fields are private instance fields with no initial values, so each starts as null
   * until its setter runs.
   */
  private   String dynamicType;
  private   String headAvatar;
  private   String accountNickName;
  private   String createTime;
  private   String isAttention;
  private   String orgId;
  private   String orgName;
  private   String userId;
  private   String dynamicContent;
  private   String dynamicId;
  /**
   * The tag list for the post. Its entries are Label objects, the only holders in this class that
   * can be serialized.
   */
  private   List<Label> dynamicLabelInfoList;
    private   Interplay dynamicInterplayInfo;
    private   List<Recommend> recommendInfoList;

    /**
     * Concatenates the fields in a fixed order that differs from their declaration order, wrapping
     * the ten string fields in single quotes. A null string field prints as 'null', and a null
     * object or list prints as null. Interplay, Recommend and Label do not override toString, so
     * they appear as class name plus hash code, and lists print as bracketed, comma-separated
     * element strings. For example, with only dynamicId set to 7, the output contains
     * dynamicId='7' and shows null for everything else. A field added to the class must also be
     * added here by hand to appear in the output.
     */
    @Override
    public String toString() {
        return "DynamicDetail{" +
                "accountNickName='" + accountNickName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", headAvatar='" + headAvatar + '\'' +
                ", isAttention='" + isAttention + '\'' +
                ", orgId='" + orgId + '\'' +
                ", orgName='" + orgName + '\'' +
                ", userId='" + userId + '\'' +
                ", dynamicContent='" + dynamicContent + '\'' +
                ", dynamicId='" + dynamicId + '\'' +
                ", dynamicType='" + dynamicType + '\'' +
                ", dynamicInterplayInfo=" + dynamicInterplayInfo +
                ", recommendInfoList=" + recommendInfoList +
                ", dynamicLabelInfoList=" + dynamicLabelInfoList +
                '}';
    }

    public String getAccountNickName() {
        return accountNickName;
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

    public Interplay getDynamicInterplayInfo() {
        return dynamicInterplayInfo;
    }

    public List<Label> getDynamicLabelInfoList() {
        return dynamicLabelInfoList;
    }

    public String getDynamicType() {
        return dynamicType;
    }

    public String getHeadAvatar() {
        return headAvatar;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public List<Recommend> getRecommendInfoList() {
        return recommendInfoList;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccountNickName(String accountNickName) {
        this.accountNickName = accountNickName;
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

    public void setDynamicInterplayInfo(Interplay dynamicInterplayInfo) {
        this.dynamicInterplayInfo = dynamicInterplayInfo;
    }

    public void setDynamicLabelInfoList(List<Label> dynamicLabelInfoList) {
        this.dynamicLabelInfoList = dynamicLabelInfoList;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }

    public void setHeadAvatar(String headAvatar) {
        this.headAvatar = headAvatar;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setRecommendInfoList(List<Recommend> recommendInfoList) {
        this.recommendInfoList = recommendInfoList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Holds the interaction state of a post: collect, comment, like and share counts, plus
     * isCollect and isLike flags. All are strings, so counts must be parsed and flags compared as
     * text. Nothing here adjusts a count when a flag changes.
     */
    public static class Interplay{
        private    String collectNum;
        private  String commentNum;
        private  String isCollect;
        private  String isLike;
        private  String likeNum;
        private  String shareNum;

        public String getCollectNum() {
            return collectNum;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public String getIsLike() {
            return isLike;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public String getShareNum() {
            return shareNum;
        }

        public void setCollectNum(String collectNum) {
            this.collectNum = collectNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public void setShareNum(String shareNum) {
            this.shareNum = shareNum;
        }
    }
    /**
     * Holds one recommended item with its own dynamicId, type, content, time, url, userId, and a
     * cover URL with width and height. It reuses field names from the outer class but is filled
     * separately, so its dynamicId need not match the enclosing post's.
     */
    public static class Recommend{
        private  String content;
        private  String coverH;
        private  String coverUrl;
        private  String coverW;
        private  String dynamicId;
        private  String dynamicType;
        private  String time;
        private  String url;
        private  String userId;

        public String getContent() {
            return content;
        }

        public String getCoverH() {
            return coverH;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getCoverW() {
            return coverW;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public String getDynamicType() {
            return dynamicType;
        }

        public String getTime() {
            return time;
        }

        public String getUrl() {
            return url;
        }

        public String getUserId() {
            return userId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCoverH(String coverH) {
            this.coverH = coverH;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setCoverW(String coverW) {
            this.coverW = coverW;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public void setDynamicType(String dynamicType) {
            this.dynamicType = dynamicType;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
    /**
     * A tag with an id and a name. It implements Serializable without declaring serialVersionUID,
     * so the JVM derives one from the class's shape. Changing its members therefore changes which
     * previously serialized forms can still be read.
     */
    public static class Label implements Serializable {
        private String labelId;
        private String labelName;

        public String getLabelId() {
            return labelId;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelId(String labelId) {
            this.labelId = labelId;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }
    }

}
