/*
 * One page of online users: rows of LiveOnlineBean, a pagingParam String and a total String, each
 * stored and returned unchanged. Each bean combines a user info object, an edu info object and
 * several counters and flags kept as Strings.
 */
package com.fenvino.android.entity;

import java.util.List;

public class LiveOnlineEntity {

    private String pagingParam;
    private List<LiveOnlineBean> rows;
    /**
     * The total is a String, so callers must parse it before arithmetic; nothing here ties it to
     * rows.size().
     */
    private String total;

    public String getPagingParam() {
        return pagingParam;
    }

    public List<LiveOnlineBean> getRows() {
        return rows;
    }

    public String getTotal() {
        return total;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public void setRows(List<LiveOnlineBean> rows) {
        this.rows = rows;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Per-user row; counts such as fansCount and dynamicCount are Strings with no default, so they
     * are null when the source data leaves them out.
     */
    public static class LiveOnlineBean {

        private MeInfoEntity.UserInfos userInfo;
        private EduInfoEntity eduInfo;
        /**
         * A String flag rather than a boolean, so its values must be compared as text.
         */
        private String isAttention;
        private String thumbAndCollectionNum;
        private String dynamicCount;
        private String fansCount;

        public String getDynamicCount() {
            return dynamicCount;
        }

        public EduInfoEntity getEduInfo() {
            return eduInfo;
        }

        public String getFansCount() {
            return fansCount;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public String getThumbAndCollectionNum() {
            return thumbAndCollectionNum;
        }

        public MeInfoEntity.UserInfos getUserInfo() {
            return userInfo;
        }

        public void setDynamicCount(String dynamicCount) {
            this.dynamicCount = dynamicCount;
        }

        public void setEduInfo(EduInfoEntity eduInfo) {
            this.eduInfo = eduInfo;
        }

        public void setFansCount(String fansCount) {
            this.fansCount = fansCount;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public void setThumbAndCollectionNum(String thumbAndCollectionNum) {
            this.thumbAndCollectionNum = thumbAndCollectionNum;
        }

        public void setUserInfo(MeInfoEntity.UserInfos userInfo) {
            this.userInfo = userInfo;
        }
    }
}
