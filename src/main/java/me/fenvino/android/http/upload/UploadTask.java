/*
 * Uploads every bean of one UploadTaskEntity concurrently and blocks until each has finished. run
 * starts an asynchronous request for each file on the RxJava io scheduler, and each outcome counts
 * the shared latch down once. Those outcomes are success, an error, a server rejection or a
 * missing file. run then waits on the latch, reports Success unless a failure or cancel set
 * isCancle, and notifies TaskCompleted.
 */
package me.fenvino.android.http.upload;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import me.fenvino.android.entity.FileEntity;
import me.fenvino.android.entity.UploadBean;
import me.fenvino.android.entity.UploadTaskEntity;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.http.UpLogService;
import me.fenvino.android.utils.LogUtils;

import okhttp3.RequestBody;

/**
 * 上传文件的任务
 */
public class UploadTask implements Runnable {

    private UploadTaskEntity taskEntity;
    private CountDownLatch latch;
    private volatile boolean isCancle = false;
    private boolean isErrorBack = false;
    /**
     * Sum in bytes of the content lengths of all bodies built so far; it is passed as the first
     * argument of the averaged progress callback.
     */
    private long total = 0;
    private long progressTime = 0;
    private List<UploadBean> uploadBeans;
    // 通知task执行完成
    private TaskCompleted taskCompleted;


    public UploadTask(UploadTaskEntity taskEntity) {

        this.taskEntity = taskEntity;
        if (taskEntity != null) {
            this.uploadBeans = taskEntity.getDatas();
            if (uploadBeans != null && uploadBeans.size() > 0) {
                // One count per bean; when the list is null or empty the latch stays null and run
                // does not wait.
                this.latch = new CountDownLatch(uploadBeans.size());
            }

        } else {
            uploadBeans=new ArrayList<>();
        }
    }


    /**
     * 平均上传进度
     */
    private void comTotoalProgress() {

        if (System.currentTimeMillis() - progressTime >= 200 && !isCancle) {
            int avg = 0;
            for (UploadBean upInfo : uploadBeans) {
                avg += upInfo.getProgress();
            }
            // Average of the per-bean percentages, e.g. three beans at 100, 50 and 0 give 150 / 3
            // = 50.
            int temp = (int) (1f * avg / uploadBeans.size());
            if (taskEntity.getUploadProgressCallback() != null) {
                taskEntity.getUploadProgressCallback().progress(total, temp);
            }
        }
    }

    private void latchDown() {
        if (latch != null) {
            latch.countDown();
        }
    }


    private void upload(UploadBean uploadBean) {
        File file = new File(uploadBean.getFilePath());
        // A missing file fails the whole task but still counts down, so that the await in run can
        // return.
        if (!file.exists()) {
            uploadFail("文件不存在");
            latchDown();
            return;
        }

        RequestBody requestBody = UploadRequestBody.create().apply(uploadBean.getFilePath(), uploadBean.getFileType());
        try {
            total += requestBody.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Function2<Long, Long, Unit> listener = new Function2<Long, Long, Unit>() {
            @Override
            public Unit invoke(Long progress, Long total) {

                // Here total is this file's byte length and shadows the field; e.g. 512 of 2048
                // bytes gives 25 percent.
                int pro = (int) (progress * 100 / total);
                uploadBean.setProgress(pro);
                if (taskEntity.getSimpleProgressCallback()!=null&& !isCancle) {
                    taskEntity.getSimpleProgressCallback().singleProgress(uploadBean.getId(), total, progress);
                }
                comTotoalProgress();
                return null;
            }
        };
        ProgressBody progressBody = new ProgressBody(requestBody, listener);

        // The call is asynchronous, so upload returns before the request ends and the loop in run
        // starts all files without waiting.
        RetrofitClient.getInstance().create(UpLogService.class).fenvino_public_common_file_upload(progressBody)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<MbaseResponse<FileEntity>>() {
                    @Override
                    public void onComplete() {
                        LogUtils.d("upload video  onComplete=");

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("upload video error statue=" + e.getMessage());
                        uploadFail(e.getMessage());
                        latchDown();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e("Disposable video");
                    }

                    @Override
                    public void onNext(MbaseResponse<FileEntity> mbaseResponse) {
                        // Only status "0" counts as success, and its server path is stored as the
                        // bean's URL. Any other status fails the whole task with the server's
                        // description. The latch is counted down here in both cases, so onComplete
                        // does not need to.
                        if(mbaseResponse.getStatus().equals("0")) {
                            // 成功
                            uploadBean.setUrl(mbaseResponse.getData().getPath());
                        }else{
                            uploadFail(mbaseResponse.getDesc());
                        }
                        latchDown();
                    }
                });

    }


    /**
     * 文件上传失败,取消任务并回调失败原因
     */
    private synchronized void uploadFail(String  reson) {
        // Synchronized so that failures arriving together from several requests report Fail at
        // most once. isErrorBack records that a reason was delivered, and isCancle blocks Success
        // and later progress callbacks.
        isCancle = true;
        if (taskEntity.getUploadResultCallback() !=null &&!isErrorBack) {
            taskEntity.getUploadResultCallback().Fail(reson);
            isErrorBack = true;
        }
    }

    /**
     * 取消任务
     */
    public void cancel() {
        // Only sets the flag: requests already started keep running and counting down, but Success
        // is not reported and progress callbacks stop.
        isCancle = true;
    }


    @Override
    public void run() {

        if (taskEntity == null || taskEntity.getDatas() == null) return;

        // 对多个文件进行上传
        for (UploadBean bean : taskEntity.getDatas()) {
            upload(bean);
        }
        try {
            if (latch != null) {
                // Blocks the thread running this task until every bean has counted down.
                latch.await();
            }
            if (taskEntity.getUploadResultCallback() !=null && !isCancle) {
                taskEntity.getUploadResultCallback().Success(taskEntity.getDatas());
            }

            LogUtils.d("上传完成了.....");

            // Runs after failures as well as after success, so UploadService hears about every
            // task that gets past the wait.
            if (taskCompleted != null) {
                taskCompleted.onTaskCompleted(taskEntity.getTaskId());
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }




    /**
     * Must be set before run finishes waiting, or the completion notice is skipped.
     */
    public void setTaskCompleted(TaskCompleted taskCompleted){
        this.taskCompleted =taskCompleted;
    }
}
