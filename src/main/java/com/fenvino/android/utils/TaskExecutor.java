package com.fenvino.android.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One background thread that runs the queued tasks in order (the cover pickers' frame decodes).
 * removeAll drops the tasks still waiting; shoutDown stops the thread, and the next getInstance starts a new one.
 */
public class TaskExecutor {

    private static TaskExecutor instance;

    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void addTask(Runnable task) {
        executor.execute(task);
    }

    public void removeAll() {
        executor.getQueue().clear();
    }

    public void shoutDown() {
        synchronized (TaskExecutor.class) {
            if (instance == this) {
                instance = null;
            }
        }
        executor.shutdownNow();
    }
}
