// Stand-in for devyk's ffmpeg library (com.devyk.ffmpeglib, not served): plain stand-in for the ffmpeg command runner, only the members this app calls.
// There is no ffmpeg here: executeAsync takes the command's input (-i) and output (last argument) and writes the input to the output
// unchanged, reporting start, progress, success or failure to the callback on the main thread.
package com.devyk.ffmpeglib.ffmpeg;

import android.os.Handler;
import android.os.Looper;

import com.devyk.ffmpeglib.callback.ExecuteCallback;
import com.devyk.ffmpeglib.entity.LogMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class FFmpeg {

    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private FFmpeg() {
    }

    /** Runs the command on a worker thread; duration (ms) is the input's length, used by ffmpeg for progress. Returns the execution id. */
    public static long executeAsync(final String command, final long duration, final ExecuteCallback callback) {
        return executeAsync(command.trim().split("\\s+"), duration, callback);
    }

    /** The same with the command as its arguments, one each (a path with spaces stays one argument). */
    public static long executeAsync(final String[] args, final long duration, final ExecuteCallback callback) {
        final long id = NEXT_ID.getAndIncrement();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStart(id);
                    }
                });
                String input = null;
                for (int i = 0; i < args.length - 1; i++) {
                    if ("-i".equals(args[i])) {
                        input = args[i + 1];
                    }
                }
                final String output = args[args.length - 1];
                if (input == null || output.equals(input) || output.startsWith("-")) {
                    fail(callback, id, "no input or output in: " + String.join(" ", args));
                    return;
                }
                try {
                    copy(new File(input), new File(output), callback, id);
                } catch (IOException e) {
                    new File(output).delete();
                    fail(callback, id, String.valueOf(e.getMessage()));
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(id);
                    }
                });
            }
        });
        return id;
    }

    private static void copy(File in, File out, final ExecuteCallback callback, long id) throws IOException {
        File parent = out.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        final long total = in.length();
        InputStream is = new FileInputStream(in);
        try {
            OutputStream os = new FileOutputStream(out);
            try {
                byte[] buffer = new byte[64 * 1024];
                long done = 0;
                int lastPercent = -1;
                int n;
                while ((n = is.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                    done += n;
                    final int percent = total > 0 ? (int) (done * 100 / total) : 100;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(percent);
                            }
                        });
                    }
                }
            } finally {
                os.close();
            }
        } finally {
            is.close();
        }
    }

    private static void fail(final ExecuteCallback callback, final long id, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFFmpegExecutionMessage(new LogMessage(id, message));
                callback.onFailure(id, message);
            }
        });
    }

    private static void post(Runnable r) {
        MAIN.post(r);
    }
}
