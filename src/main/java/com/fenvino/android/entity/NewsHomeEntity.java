/*
 * Wraps one page of news entries as rows together with a pagingParam string. Each NewsHomeBean row
 * holds a title, id, type, top flag, browse count and creation time as strings, plus a cover image
 * bean and a user-info object taken from other entity classes. Both classes only store values;
 * nothing is parsed or checked.
 */
package com.fenvino.android.entity;

import java.util.List;

/**
 * description ：资讯首页模型
 */

public class NewsHomeEntity {

    /**
     * Kept as an opaque string that goes with this page; this class never reads or changes it.
     */
    private String pagingParam;

    private List<NewsHomeBean> rows;


    public String getPagingParam() {
        return pagingParam;
    }

    public List<NewsHomeBean> getRows() {
        return rows;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public void setRows(List<NewsHomeBean> rows) {
        this.rows = rows;
    }

  /**
   * Static nested, so rows can be created without a NewsHomeEntity and gathered into a list for
   * setRows.
   */
  public static class NewsHomeBean {

        /** 图片信息 */
        private MainRecycDataEntity.ImageBean cover;

        /** 资讯主标题 */
        private String dynamicTitle;

        private String dynamicId;

        private String browseNum;

        /** 用户信息 */
        private MeInfoEntity.UserInfos userInfo;

        private String dynamicType;

        /** 是否置顶 */
        private String isTop;

        /** 时间 */
        private String createTime;


        public String getBrowseNum() {
            return browseNum;
        }

        /**
         * Returns the ImageBean reference as stored, or null when no cover was set.
         */
        public MainRecycDataEntity.ImageBean getCover() {
            return cover;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public String getDynamicTitle() {
            return dynamicTitle;
        }

        public String getDynamicType() {
            return dynamicType;
        }

        /**
         * isTop is kept as text; this class does not turn it into a boolean.
         */
        public String getIsTop() {
            return isTop;
        }

        public MeInfoEntity.UserInfos getUserInfo() {
            return userInfo;
        }

        public void setBrowseNum(String browseNum) {
            this.browseNum = browseNum;
        }

        public void setCover(MainRecycDataEntity.ImageBean cover) {
            this.cover = cover;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public void setDynamicTitle(String dynamicTitle) {
            this.dynamicTitle = dynamicTitle;
        }

        public void setDynamicType(String dynamicType) {
            this.dynamicType = dynamicType;
        }

        public void setIsTop(String isTop) {
            this.isTop = isTop;
        }

        public void setUserInfo(MeInfoEntity.UserInfos userInfo) {
            this.userInfo = userInfo;
        }
    }

}
