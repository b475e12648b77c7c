/*
 * Runs background tasks on one process-wide fixed pool reached through getInstance; tasks beyond
 * the pool size wait in its queue.
 */
package me.fenvino.android.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work.
 */
public class ThreadPoolManager {
    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    /**
     * The pool has at least two threads, or one per processor: a 1-core device gets 2 and an
     * 8-core device gets 8.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        if (runnable != null) {
            executor.execute(runnable);
        }
    }
}
