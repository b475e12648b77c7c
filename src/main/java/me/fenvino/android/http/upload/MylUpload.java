/*
 * Collects a task id, the files to send and up to three callbacks through a Builder, packs them
 * into an UploadTaskEntity, and hands that task to UploadService. startUpload first stores the
 * task with UploadService.putTask and only then starts the service with the task id as an extra,
 * so the service can look the task up by that id.
 */
package me.fenvino.android.http.upload;

import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.entity.UploadBean;
import me.fenvino.android.entity.UploadTaskEntity;
import me.fenvino.android.utils.AppContextHolder;

/**
 * 上传文件
 */
public class MylUpload {


    public static Builder with(String id) {

        return new Builder(id);
    }


    public void startUpload() {
        UploadService.putTask(uploadTaskEntity);
        Intent intent = new Intent(AppContextHolder.getContext(), UploadService.class);
        intent.putExtra("task_id",uploadTaskEntity.getTaskId());
        try {
            // On API 26 and later the system rejects starting a service from the background with
            // IllegalStateException, and in that case the same intent is sent as a foreground
            // service start. Any other throwable, or that exception on older versions, is
            // swallowed and the service is not started.
            AppContextHolder.getContext().startService(intent);
        } catch (Throwable t) {
            if (Build.VERSION.SDK_INT >= 26 && t instanceof IllegalStateException) {
                AppContextHolder.getContext().startForegroundService(intent);
            }
        }
    }

    public static class Builder {
        private String id;
        private List<UploadBean> uploadBeans = new ArrayList<>();
        private SimpleProgressCallback simpleProgressCallback;
        private UploadProgressCallback uploadProgressCallback;
        private UploadResultCallback uploadResultCallback;

        public Builder(String id) {
            this.id = id;
        }

        public Builder addBean(UploadBean bean) {
            uploadBeans.add(bean);
            return this;
        }

        /**
         * A null list is ignored, while addBean adds whatever it is given, including null.
         */
        public Builder addBeans(List<UploadBean> uploadBean) {

            if (uploadBean != null){
                uploadBeans.addAll(uploadBean);
            }

            return this;
        }

        /**
         * Each callback setter keeps only the latest callback, so calling it again replaces the
         * earlier one.
         */
        public Builder addSimpleProgressCallback(SimpleProgressCallback callback) {
            simpleProgressCallback = callback;
            return this;
        }

        public Builder addUploadProgressCallback(UploadProgressCallback callback) {
            uploadProgressCallback = callback;
            return this;
        }

        public Builder addUploadResultCallback(UploadResultCallback callback) {
            uploadResultCallback = callback;
            return this;
        }

        /**
         * build may be called more than once; each call makes a new task entity with the same id.
         */
        public MylUpload build() {
            UploadTaskEntity taskEntity=new UploadTaskEntity();
            taskEntity.setTaskId(id);
            taskEntity.setDatas(uploadBeans);
            taskEntity.setSimpleProgressCallback(simpleProgressCallback);
            taskEntity.setUploadProgressCallback(uploadProgressCallback);
            taskEntity.setUploadResultCallback(uploadResultCallback);

            MylUpload mylUpload = new MylUpload(taskEntity);
            return mylUpload;
        }
    }

    private UploadTaskEntity uploadTaskEntity;
    private MylUpload(UploadTaskEntity taskEntity){
        this.uploadTaskEntity = taskEntity;
    }

    public static void  cancle(String taskId){

    }


}
