/*
 * Describes one file record by name, type, id and path, all strings stored and returned unchanged;
 * each getter returns null until its setter runs.
 */
package com.fenvino.android.entity;

import java.io.Serializable;

public class ResumeEntity implements Serializable {

    private String fileName;
    private String fileType;
    private String resumeId;
    /**
     * path is text only; nothing here checks that a file exists there.
     */
    private String path;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getResumeId() {
        return resumeId;
    }

    public void setResumeId(String resumeId) {
        this.resumeId = resumeId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
