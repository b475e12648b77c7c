/*
 * Holds one page of meme rows: the list of MemeBean entries plus a pagingParam string that is
 * stored exactly as given. No method here parses, filters or orders the rows.
 */
package com.fenvino.android.entity;

import java.util.List;

public class MemeEntity {

    /**
     * Kept as an opaque string; this class does not read or change it.
     */
    private String pagingParam;
    /**
     * The getter returns this list itself, not a copy, and it is null until setRows is called.
     */
    private List<MemeBean> rows;

    public String getPagingParam() {
        return pagingParam;
    }

    public List<MemeBean> getRows() {
        return rows;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public void setRows(List<MemeBean> rows) {
        this.rows = rows;
    }

    /**
     * One meme entry. Every field is a string, including createTime and the isCollection and
     * isMySend flags, so callers must compare against the exact text rather than a boolean or date
     * type.
     */
    public static class MemeBean {

        private String createTime;
        private String isCollection;
        private String isMySend;
        private String memeDesc;
        private String memeIcon;
        private String memeId;
        private String memeName;

        public String getCreateTime() {
            return createTime;
        }

        public String getIsCollection() {
            return isCollection;
        }

        public String getIsMySend() {
            return isMySend;
        }

        public String getMemeDesc() {
            return memeDesc;
        }

        public String getMemeIcon() {
            return memeIcon;
        }

        public String getMemeId() {
            return memeId;
        }

        public String getMemeName() {
            return memeName;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setIsCollection(String isCollection) {
            this.isCollection = isCollection;
        }

        public void setIsMySend(String isMySend) {
            this.isMySend = isMySend;
        }

        public void setMemeDesc(String memeDesc) {
            this.memeDesc = memeDesc;
        }

        public void setMemeIcon(String memeIcon) {
            this.memeIcon = memeIcon;
        }

        public void setMemeId(String memeId) {
            this.memeId = memeId;
        }

        public void setMemeName(String memeName) {
            this.memeName = memeName;
        }
    }
}
