/*
 * Describes one video as mutable public fields, with getters and setters over some of them. Fields
 * can be read or written directly or through the accessors with the same effect, since the
 * accessors only copy the value.
 */
package com.fenvino.android.entity;

public class VideoInfo {

    //视频类型
    public String MimeType;

    //视频大小
    public String VideoSize;

    //拍摄时间
    public String TakeTime;

    //时长
    public int Duration;

    //视频的第一帧的路径
    public String ThumbPath;

    //视频路径
    public String FilePath;

    //标题
    public String Title;

    //视频的高
    public int height;
    //视频的宽
    public int width;

    /**
     * isCamera, from, height and width have no accessors, so code must touch these fields
     * directly. The ints default to 0 and the booleans to false until assigned.
     */
    public boolean isCamera;

    public int from;

    public boolean original;

    public int getDuration() {
        return Duration;
    }

    public String getFilePath() {
        return FilePath;
    }

    public String getMimeType() {
        return MimeType;
    }

    public String getTakeTime() {
        return TakeTime;
    }

    public String getThumbPath() {
        return ThumbPath;
    }

    public String getTitle() {
        return Title;
    }

    public String getVideoSize() {
        return VideoSize;
    }


    /**
     * The setters keep the capitalized field names, so Duration here is the field and duration is
     * the parameter. No unit or range is checked.
     */
    public void setDuration(int duration) {
        Duration = duration;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public void setMimeType(String mimeType) {
        MimeType = mimeType;
    }

    public void setTakeTime(String takeTime) {
        TakeTime = takeTime;
    }

    public void setThumbPath(String thumbPath) {
        ThumbPath = thumbPath;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setVideoSize(String videoSize) {
        VideoSize = videoSize;
    }

    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }
}
