// Stand-in for Logan (com.dianping.android.sdk:logan, not served): the uploader base class that Logan hands each log file to, only the members this app calls.
package com.dianping.logan;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class SendLogRunnable {

    private volatile CountDownLatch done = new CountDownLatch(1);

    /** Uploads one log file; calls finish() once the upload is over. */
    public abstract void sendLog(File logFile);

    /** Tells Logan that the current file is done, so it may hand over the next one. */
    public void finish() {
        done.countDown();
    }

    final void send(File logFile, long timeoutMs) throws InterruptedException {
        done = new CountDownLatch(1);
        sendLog(logFile);
        done.await(timeoutMs, TimeUnit.MILLISECONDS);
    }
}
