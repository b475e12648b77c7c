/*
 * Carries the id of a resource to report as played, plus a flag for uploading in the background;
 * the flag defaults to false and the id to null.
 */
package me.fenvino.android.entity;

//播放上报
public class PlayResEntity {
    /*上传节目资源id*/
    private String resId;
    /*是否后台上传*/
    private boolean backGroundUpload;

    public String getResId() {
        return resId;
    }

    public boolean isBackGroundUpload() {
        return backGroundUpload;
    }

    public void setBackGroundUpload(boolean backGroundUpload) {
        this.backGroundUpload = backGroundUpload;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }
}
