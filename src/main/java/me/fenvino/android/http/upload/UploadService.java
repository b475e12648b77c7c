package me.fenvino.android.http.upload;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.fenvino.android.entity.UploadTaskEntity;
import me.fenvino.android.utils.LogUtils;

/**
 * Runs the upload tasks that MylUpload registers, each on a worker thread, and stops when none is left.
 */
public class UploadService extends Service {
    private static final int NOTIFICATION_ID = 0x5550;
    private static final Map<String, UploadTaskEntity> TASKS = new ConcurrentHashMap<>();
    private final Map<String, UploadTask> running = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static void putTask(UploadTaskEntity taskEntity) {
        if (taskEntity != null && taskEntity.getTaskId() != null) {
            TASKS.put(taskEntity.getTaskId(), taskEntity);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= 26) {
            Notification notification = new Notification.Builder(this, UploadServiceConfig.getChannelId())
                    .setContentTitle("正在上传")
                    .setSmallIcon(android.R.drawable.stat_sys_upload)
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        }
        String taskId = intent == null ? null : intent.getStringExtra("task_id");
        UploadTaskEntity taskEntity = taskId == null ? null : TASKS.remove(taskId);
        if (taskEntity == null) {
            if (running.isEmpty()) {
                stopSelf();
            }
            return START_NOT_STICKY;
        }
        UploadTask task = new UploadTask(taskEntity);
        task.setTaskCompleted(new TaskCompleted(this));
        running.put(taskId, task);
        executor.execute(task);
        return START_NOT_STICKY;
    }

    /**
     * Called by a task when all its files are done.
     */
    public void taskCompleted(String id) {
        running.remove(id);
        LogUtils.d("upload task completed: " + id);
        if (running.isEmpty()) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        for (UploadTask task : running.values()) {
            task.cancel();
        }
        running.clear();
        executor.shutdown();
        super.onDestroy();
    }
}
