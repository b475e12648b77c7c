/*
 * Serializable record of one media file: its path, MIME type, title, capture time and image size,
 * plus a thumbnail path, duration and video size. All eight values are strings stored and returned
 * unchanged. Fields never set stay null, so readers must check each one they use.
 */
package com.fenvino.android.entity;

import java.io.Serializable;

public class FileImgBean implements Serializable {

    private String filePath;
    private String mimeType;
    private String title;
    /**
     * Time is held as text with no enforced format, so comparing two values compares strings, not
     * instants.
     */
    private String takeTime;
    private String imgSize;
    private String thumbPath;
    /**
     * Duration and both sizes are strings, so any numeric comparison or sum needs parsing first.
     */
    private String duration;
    private String videoSize;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTakeTime() {
        return takeTime;
    }

    public void setTakeTime(String takeTime) {
        this.takeTime = takeTime;
    }

    public String getImgSize() {
        return imgSize;
    }

    public void setImgSize(String imgSize) {
        this.imgSize = imgSize;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }
}
