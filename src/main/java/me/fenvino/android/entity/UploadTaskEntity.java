/*
 * Bundles one upload job: the list of files to send, three callbacks (result, detailed progress
 * and simple progress) and a task id that is set while the upload runs. It only stores references.
 * setDatas keeps the list as passed, so later changes a caller makes to that list show through
 * getDatas.
 */
package me.fenvino.android.entity;

import java.util.List;

import me.fenvino.android.http.upload.SimpleProgressCallback;
import me.fenvino.android.http.upload.UploadProgressCallback;
import me.fenvino.android.http.upload.UploadResultCallback;

public class UploadTaskEntity {
    /*传递过来的参数*/
    private List<UploadBean> datas;
    /**
     * Any of the three callbacks may be null; nothing here requires at least one of them to be
     * set.
     */
    private UploadResultCallback uploadResultCallback;
    private UploadProgressCallback uploadProgressCallback;
    private SimpleProgressCallback simpleProgressCallback;


    /*上传过程中传递*/
    private String taskId;

    public List<UploadBean> getDatas() {
        return datas;
    }

    public SimpleProgressCallback getSimpleProgressCallback() {
        return simpleProgressCallback;
    }

    public String getTaskId() {
        return taskId;
    }

    public UploadProgressCallback getUploadProgressCallback() {
        return uploadProgressCallback;
    }

    public UploadResultCallback getUploadResultCallback() {
        return uploadResultCallback;
    }

    public void setDatas(List<UploadBean> datas) {
        this.datas = datas;
    }

    public void setSimpleProgressCallback(SimpleProgressCallback simpleProgressCallback) {
        this.simpleProgressCallback = simpleProgressCallback;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setUploadProgressCallback(UploadProgressCallback uploadProgressCallback) {
        this.uploadProgressCallback = uploadProgressCallback;
    }

    public void setUploadResultCallback(UploadResultCallback uploadResultCallback) {
        this.uploadResultCallback = uploadResultCallback;
    }
}
