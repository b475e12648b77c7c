/*
 * Models report categories as a two-level tree. The outer list holds ChildrenType groups, each
 * with a parent id, a parent name and a list of RealyType leaves that carry an id, a name and a
 * checked flag. MaterialType stands apart from the tree and pairs a file type with a file path.
 * Lists are stored and returned as given, so a null list stays null and changes made to a returned
 * list show up in the entity.
 */
package com.fenvino.android.entity;

import java.util.List;

public class ReportTypeEntity {

    private List<ChildrenType> reportType;

    public List<ChildrenType> getReportType() {
        return reportType;
    }

    public void setReportType(List<ChildrenType> reportType) {
        this.reportType = reportType;
    }

    /**
     * Parent level of the tree; its childrenType list holds the RealyType leaves that belong under
     * this group.
     */
    public static class ChildrenType {
        private String parentReportTypeId;

        private String parentReportTypeName;

        private List<RealyType> childrenType;

        public List<RealyType> getChildrenType() {
            return childrenType;
        }

        public String getParentReportTypeId() {
            return parentReportTypeId;
        }

        public String getParentReportTypeName() {
            return parentReportTypeName;
        }

        public void setChildrenType(List<RealyType> childrenType) {
            this.childrenType = childrenType;
        }

        public void setParentReportTypeId(String parentReportTypeId) {
            this.parentReportTypeId = parentReportTypeId;
        }

        public void setParentReportTypeName(String parentReportTypeName) {
            this.parentReportTypeName = parentReportTypeName;
        }
    }

    /**
     * Leaf of the tree. checked is set to false explicitly, which is also the boolean default, and
     * each leaf is toggled on its own.
     */
    public static class RealyType {
        private String reportTypeId;

        private String reportTypeName;

        private boolean checked = false;

        public String getReportTypeId() {
            return reportTypeId;
        }

        public String getReportTypeName() {
            return reportTypeName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setReportTypeId(String reportTypeId) {
            this.reportTypeId = reportTypeId;
        }

        public void setReportTypeName(String reportTypeName) {
            this.reportTypeName = reportTypeName;
        }
    }

    /**
     * The empty constructor leaves both strings null for setter use.
     */
    public static class MaterialType {
        private String fileType;
        private String filePath;

        public MaterialType() {
        }

        public String getFilePath() {
            return filePath;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        /**
         * Arguments go in the order fileType, then filePath; swapping them stores each value in
         * the other field without error.
         */
        public MaterialType(String fileType, String filePath) {
            this.fileType = fileType;
            this.filePath = filePath;
        }
    }

}
