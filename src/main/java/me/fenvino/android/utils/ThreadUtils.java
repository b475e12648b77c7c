/*
 * Runs tasks off the main thread, either on a shared pool of two threads or on a fresh thread, and
 * posts tasks to the main thread through a lazily created Handler on the main looper.
 */
package me.fenvino.android.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static Handler mainHandler;
    private static ExecutorService threadPool = Executors.newFixedThreadPool(2);

    public static void runInBack(Runnable runnable, boolean usePool) {
        if (usePool) {
            threadPool.execute(runnable);
        } else {
            new Thread(runnable).start();
        }
    }

    public static void runInMain(Runnable runnable) {
        Handler handler = mainHandler;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            mainHandler = handler;
        }
        handler.post(runnable);
    }

    public static void quit() {
        if (mainHandler != null) {
            mainHandler = null;
        }
        // shutdownNow interrupts running tasks and the pool is never recreated, so later runInBack
        // calls with usePool true are rejected.
        threadPool.shutdownNow();
    }
}
