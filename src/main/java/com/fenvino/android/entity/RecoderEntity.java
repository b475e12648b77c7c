/*
 * Holds recording limits and output sizes as Strings: durations, word counts, a cover size
 * threshold, video and cover dimensions, and a format. Nothing converts or checks them, so min
 * values are never compared with max values here, and each caller must parse the text and handle
 * null or non-numeric values.
 */
package com.fenvino.android.entity;

public class RecoderEntity {
    /**
     * 视频录制最小时长
     */
    private String minDuration;
    /**
     * 视频录制最大时长
     */
    private String maxDuration;
    /**
     * 视频录制时最小文字字数限制
     */
    private String minWord;
    /**
     * 视频录制时最大文字字数限制
     */
    private String maxWord;
    /**
     * 视频封面图片文件大小的最小阈值
     */
    private String coverMinSize;
    /**
     * 视频录制最终的视频格式的宽度
     */
    private String videoWidth;
    /**
     * 视频录制最终的视频格式的高度
     */
    private String videoHeight;
    /**
     * 视频录制最终的封面的宽度
     */
    private String coverWidth;
    /**
     * 视频录制最终的封面的高度
     */
    private String coverHeight;
    /**
     * 文件的类型
     */
    private String format;

    /**
     * Cover width and height are separate strings, so an aspect ratio has to be computed by the
     * caller after parsing both.
     */
    public String getCoverHeight() {
        return coverHeight;
    }

    public String getCoverMinSize() {
        return coverMinSize;
    }

    public String getCoverWidth() {
        return coverWidth;
    }

    /**
     * Free text; this class keeps no fixed set of accepted values.
     */
    public String getFormat() {
        return format;
    }

    /**
     * Returns the raw text. For example "60" must be parsed, such as with Integer.parseInt, which
     * throws NumberFormatException on null or on text like "60s".
     */
    public String getMaxDuration() {
        return maxDuration;
    }

    public String getMaxWord() {
        return maxWord;
    }

    /**
     * Returned as is; nothing checks that it is below the maximum duration.
     */
    public String getMinDuration() {
        return minDuration;
    }

    public String getMinWord() {
        return minWord;
    }

    public String getVideoHeight() {
        return videoHeight;
    }

    /**
     * Paired with videoHeight only by convention, and the two are set and read separately.
     */
    public String getVideoWidth() {
        return videoWidth;
    }

    public void setCoverHeight(String coverHeight) {
        this.coverHeight = coverHeight;
    }

    public void setCoverMinSize(String coverMinSize) {
        this.coverMinSize = coverMinSize;
    }

    public void setCoverWidth(String coverWidth) {
        this.coverWidth = coverWidth;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setMaxDuration(String maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setMaxWord(String maxWord) {
        this.maxWord = maxWord;
    }

    public void setMinDuration(String minDuration) {
        this.minDuration = minDuration;
    }

    public void setMinWord(String minWord) {
        this.minWord = minWord;
    }

    public void setVideoHeight(String videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoWidth(String videoWidth) {
        this.videoWidth = videoWidth;
    }
}
