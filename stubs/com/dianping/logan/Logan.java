// Stand-in for Logan (com.dianping.android.sdk:logan, not served) as this app's build has it: only the members this app calls
// (init, setDebug, and the app's own statics wc/wnet/wnete for crash, network and network-error logs, f to flush, s to send by type).
// Entries are kept in memory until f(), then appended as JSON lines (no compression or encryption) to one file per day and type
// under the configured path: <yyyy-MM-dd>_crash.log, _network.log, _networkerror.log. s() renames each such file to *.copy
// and hands it to the given SendLogRunnable on a worker thread; a *.copy left by a failed upload is handed over again next time.
package com.dianping.logan;

import android.util.Log;

import com.dianping.logan.model.LogNet;
import com.dianping.logan.model.LogNetError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Logan {

    private static final String TAG = "Logan";
    private static final int TYPE_NETWORK = 2;
    private static final int TYPE_NETWORK_ERROR = 3;
    private static final int TYPE_CRASH = 4;
    private static final String COPY_SUFFIX = ".copy";
    private static final long SEND_TIMEOUT_MS = 60_000L;

    private static final Gson GSON = new Gson();
    private static final Object LOCK = new Object();
    private static final List<String[]> pending = new ArrayList<String[]>();
    private static final ExecutorService sender = Executors.newSingleThreadExecutor();

    private static volatile LoganConfig config;
    private static volatile boolean debug;

    private Logan() {
    }

    public static void init(LoganConfig loganConfig) {
        config = loganConfig;
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    /** Writes a crash report. */
    public static void wc(String report) {
        write(report, TYPE_CRASH);
    }

    /** Writes a network log entry. */
    public static void wnet(LogNet net) {
        write(GSON.toJson(net), TYPE_NETWORK);
    }

    /** Writes a network error log entry. */
    public static void wnete(LogNetError error) {
        write(GSON.toJson(error), TYPE_NETWORK_ERROR);
    }

    /** Appends the entries written so far to their files. */
    public static void f() {
        LoganConfig current = config;
        if (current == null || current.path == null) {
            return;
        }
        synchronized (LOCK) {
            File dir = new File(current.path);
            if (!dir.exists() && !dir.mkdirs()) {
                Log.w(TAG, "cannot create " + dir);
                return;
            }
            List<String[]> done = new ArrayList<String[]>();
            for (String[] entry : pending) {
                File file = new File(dir, entry[0]);
                try {
                    OutputStream out = new FileOutputStream(file, true);
                    try {
                        out.write((entry[1] + "\n").getBytes(StandardCharsets.UTF_8));
                    } finally {
                        out.close();
                    }
                    done.add(entry);
                } catch (IOException e) {
                    Log.w(TAG, "cannot write " + file, e);
                    break;
                }
            }
            pending.removeAll(done);
        }
    }

    /** Flushes, then hands every log file of the given types to the runnable, one after another, on a worker thread. */
    public static void s(int[] types, final SendLogRunnable runnable) {
        LoganConfig current = config;
        if (current == null || current.path == null || types == null || runnable == null) {
            return;
        }
        f();
        final List<File> files = new ArrayList<File>();
        synchronized (LOCK) {
            File[] all = new File(current.path).listFiles();
            if (all == null) {
                return;
            }
            Arrays.sort(all);
            for (int type : types) {
                String suffix = "_" + typeName(type) + ".log";
                for (File file : all) {
                    String name = file.getName();
                    if (name.endsWith(suffix + COPY_SUFFIX)) {
                        files.add(file);
                    } else if (name.endsWith(suffix)) {
                        File copy = new File(file.getPath() + COPY_SUFFIX);
                        if (!copy.exists() && file.renameTo(copy)) {
                            files.add(copy);
                        }
                    }
                }
            }
        }
        if (files.isEmpty()) {
            return;
        }
        sender.execute(new Runnable() {
            @Override
            public void run() {
                for (File file : files) {
                    try {
                        runnable.send(file, SEND_TIMEOUT_MS);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    } catch (RuntimeException e) {
                        Log.w(TAG, "send failed: " + file, e);
                    }
                }
            }
        });
    }

    private static void write(String content, int type) {
        long now = System.currentTimeMillis();
        JsonObject entry = new JsonObject();
        entry.addProperty("t", type);
        entry.addProperty("l", now);
        entry.addProperty("c", content);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(now));
        synchronized (LOCK) {
            pending.add(new String[]{day + "_" + typeName(type) + ".log", entry.toString()});
        }
        if (debug) {
            Log.d(TAG, "type " + type + ": " + content);
        }
    }

    private static String typeName(int type) {
        switch (type) {
            case TYPE_CRASH:
                return "crash";
            case TYPE_NETWORK:
                return "network";
            case TYPE_NETWORK_ERROR:
                return "networkerror";
            default:
                return "type" + type;
        }
    }
}
