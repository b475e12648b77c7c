/*
 * Holds one page of certificate items as a serializable object: the outer type carries a paging
 * string, two count strings and a list of nested items. Each item carries a name, id, path, file
 * type, width and height, all as text. There is no logic: values enter only through the setters
 * and come back unchanged through the getters, so any parsing of counts or sizes falls to callers.
 */
package com.fenvino.android.entity;

import java.io.Serializable;
import java.util.List;

public class CertificateEntity implements Serializable {

    private String pagingParam;
    /**
     * Serializing the entity only succeeds if this list's implementation and every element are
     * serializable; CertificateBean implements Serializable, so its instances meet that rule.
     */
    private List<CertificateBean> rows;
    /**
     * Because the field name starts with "get", its accessors are getGetCount and setGetCount, and
     * bean-property tools see the property as getCount.
     */
    private String getCount;
    private String uploadCount;

    public String getPagingParam() {
        return pagingParam;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public List<CertificateBean> getRows() {
        return rows;
    }

    public void setRows(List<CertificateBean> rows) {
        this.rows = rows;
    }

    public String getGetCount() {
        return getCount;
    }

    public void setGetCount(String getCount) {
        this.getCount = getCount;
    }

    public String getUploadCount() {
        return uploadCount;
    }

    public void setUploadCount(String uploadCount) {
        this.uploadCount = uploadCount;
    }

    /**
     * Static nested, so items can be created and serialized without an enclosing CertificateEntity
     * instance.
     */
    public static class CertificateBean implements Serializable {

        private String certificateName;
        private String certificateId;
        private String path;
        private String fileType;
        /**
         * Width and height are text, not numbers; null stays null, and any arithmetic needs a
         * parse first.
         */
        private String width;
        private String height;

        public String getCertificateName() {
            return certificateName;
        }

        public void setCertificateName(String certificateName) {
            this.certificateName = certificateName;
        }

        public String getCertificateId() {
            return certificateId;
        }

        public void setCertificateId(String certificateId) {
            this.certificateId = certificateId;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }
    }
}
