/*
 * Serializable page of interaction records: a paging string and a list of InteractiveBean rows.
 * Each row links a UserEntity with a read marker, type, description and creation time. Callers
 * fill it through setters, and nothing here sorts, counts or filters the rows.
 */
package com.fenvino.android.entity;

import java.util.List;
import java.io.Serializable;

public class InteractiveEntity implements Serializable {

    private String pagingParam;
    /**
     * Serialization needs the list and its elements to be serializable; InteractiveBean implements
     * Serializable, and its UserEntity field must be serializable too.
     */
    private List<InteractiveBean> rows;

    public String getPagingParam() {
        return pagingParam;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public List<InteractiveBean> getRows() {
        return rows;
    }

    public void setRows(List<InteractiveBean> rows) {
        this.rows = rows;
    }

    public static class InteractiveBean implements Serializable {

        /**
         * Nested object that may be null; serializing a row also serializes this object.
         */
        private UserEntity triggerUserInfo;
        /**
         * Text, not a boolean, so null and any spelling pass through unchanged.
         */
        private String read;
        private String interplayType;
        private String interplayDesc;
        /**
         * The creation time is kept as the text given, not parsed into a date.
         */
        private String createTime;

        public UserEntity getTriggerUserInfo() {
            return triggerUserInfo;
        }

        public void setTriggerUserInfo(UserEntity triggerUserInfo) {
            this.triggerUserInfo = triggerUserInfo;
        }

        public String getRead() {
            return read;
        }

        public void setRead(String read) {
            this.read = read;
        }

        public String getInterplayType() {
            return interplayType;
        }

        public void setInterplayType(String interplayType) {
            this.interplayType = interplayType;
        }

        public String getInterplayDesc() {
            return interplayDesc;
        }

        public void setInterplayDesc(String interplayDesc) {
            this.interplayDesc = interplayDesc;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
