/*
 * Lets an UploadTask tell UploadService that a task id has finished; with a null service the
 * notice is dropped.
 */
package me.fenvino.android.http.upload;

/**
 * 上传任务完成的回调
 */
public class TaskCompleted {

    private UploadService uploadService;
    public TaskCompleted(UploadService uploadService){
        this.uploadService=uploadService;

    }

    public void onTaskCompleted(String id){
        if(uploadService !=null) {
            uploadService.taskCompleted(id);
        }

    }


}
