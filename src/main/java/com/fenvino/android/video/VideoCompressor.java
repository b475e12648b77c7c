/*
 * Callers set a listener and a path, then call start on a thread that has a Looper. start reads
 * metadata on that thread and hands changeVideo to a background thread. changeVideo picks one of
 * three routes: report the source unchanged, re-encode at 30 fps with a target bitrate and
 * optional downscale, or re-encode with a rotation filter. FFmpeg callbacks and errors only post
 * numbered messages to the handler. The handler turns 1, 2, 3 and 4 into listener calls (progress,
 * success, processing failure, rename failure) on start's thread.
 */
package com.fenvino.android.video;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.devyk.ffmpeglib.callback.ExecuteCallback;
import com.devyk.ffmpeglib.entity.LogMessage;
import com.devyk.ffmpeglib.ffmpeg.FFmpeg;
import com.devyk.ffmpeglib.util.VideoUitls;
import com.fenvino.android.app.AppApplication;
import com.fenvino.cameralibrary.util.CameraFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.ThreadUtils;
import me.fenvino.android.utils.StringUtils;

/**
 * 使用 FFmpeg 按需压缩、旋转所选视频，并通过监听器回调进度和结果
 */
public class VideoCompressor {
    /**
     * Created in start and bound to the Looper of the thread that calls start. Every listener
     * callback goes through it.
     */
    private Handler handler;
    private MediaMetadataRetriever retriever = null;

    private ImageExecuteListener listener;
    private String videoPath;
    private String outputPath;
    /**
     * Written on FFmpeg's callback thread and read when message 1 is handled, so the listener sees
     * the latest value at handling time.
     */
    private int progress = 0;
    /**
     * Stays true unless renameTo fails in checkFileNameIsOk. start then reports message 4 instead
     * of processing.
     */
    private boolean renamed = true;
    /**
     * Set only by messages 3 and 4, so at most one failure reaches the listener. Message 2 is not
     * guarded.
     */
    private boolean finished = false;

    /**
     * Example: rotation "0", 1920x1080, bitrate 8000000. needBit is 3500 and obit is 8000, which
     * is more than 200 above the target, so FFmpeg gets " -r 30  -b:v 3500k " with no size option.
     * At 3840x2160 the target is 5000 and "-s 1280*720" is added.
     */
    private void changeVideo() {
        String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        String w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        // Every metadata value is already read, so the retriever is released before the long
        // FFmpeg run.
        releaseRetriever();
        int needBit = getBitrate(w, h);
        int frameRate = VideoUitls.getFrameRate(videoPath);
        int width = StringUtils.parseInt(w);
        int height = StringUtils.parseInt(h);
        LogUtils.d("hehehehehehe视频源角度" + rotation + ",bitration=" + bitrate + ",needbit="
                + needBit + ",frameRate=" + frameRate + ",w=" + w + ",h=" + h);
        // A missing rotation (null) is not "0", so it takes the rotated branch. There it gets no
        // filter but is always re-encoded.
        if ("0".equals(rotation)) {
            if (isNeedPress(bitrate, needBit)) {
                String cmd = getBitrateCmd(needBit) + getWidthAndHeightPress(width, height);
                if (frameRate < 31)
                    dealVideo(null, getFrameRate() + cmd, getOutVideoFileName());
                else
                    dealVideo(null, getFrameRate() + cmd, getOutVideoFileName());
            } else {
                // Below 31 fps with a bitrate close enough to the target, FFmpeg is skipped. The
                // source path itself is reported as the output.
                if (frameRate < 31) {
                    outputPath = videoPath;
                    handler.sendEmptyMessage(2);
                } else {
                    String cmd = getBitrateCmd(needBit) + getWidthAndHeightPress(width, height);
                    dealVideo(null, getFrameRate() + cmd, getOutVideoFileName());
                }
                return;
            }
        } else {
            // Swaps the sides for quarter turns so the scaling choice follows the displayed shape.
            // For example, 3840x2160 at rotation 90 becomes 2160x3840 and gets "-s 720*1280".
            if ("90".equals(rotation) || "270".equals(rotation)) {
                int temp = height;
                height = width;
                width = temp;
            }
            // In this branch the bitrate option is always present. The size option is added only
            // when the source bitrate is too high.
            String cmd = isNeedPress(bitrate, needBit) ? getBitrateCmd(needBit) + getWidthAndHeightPress(width, height) : getBitrateCmd(needBit);
            String k = null;
            // A switch on a null String throws NullPointerException, so null is mapped to "".
            // Rotations other than 90, 180 and 270 leave k null, so no -vf option is used.
            switch (rotation == null ? "" : rotation) {
                case "90":
                    k = "transpose=1,transpose=2 ";
                    break;
                // 180 has no body and falls through to share the filter of 270.
                case "180":
                case "270":
                    k = "transpose=2,transpose=1 ";
                    break;
            }
            String cmd2 = getOutVideoFileName();
            dealVideo(k, getFrameRate() + cmd, cmd2);
        }
    }

    /**
     * Errors are logged and dropped. This lets the error paths in start and the normal path in
     * changeVideo release without a failure escaping.
     */
    private void releaseRetriever() {
        try {
            retriever.release();
        } catch (Exception e) {
            LogUtils.d("retriever release error " + e);
        }
    }

    /**
     * Only the file name is checked for spaces. When renameTo fails, videoPath still holds the
     * space-free path and renamed turns false.
     */
    private void checkFileNameIsOk(String path) {
        File file = new File(path);
        String fileName = file.getName();
        if (fileName.contains(" ")) {
            // Removes every whitespace character in the whole path, so "/a b/c d.mp4" becomes
            // "/ab/cd.mp4".
            this.videoPath = path.replaceAll("\\s*", "");
            renamed = file.renameTo(new File(this.videoPath));
            LogUtils.d("selectpath===" + renamed + ",filename=" + fileName);
            FileUtils2.scanFile(AppApplication.instance, new File(videoPath));
        } else this.videoPath = path;
    }

    /**
     * Builds "-i <source> [-vf <filter>] <rate, bitrate, size> -preset ultrafast <output>" and
     * runs it asynchronously. The options are split at their spaces; the source and the output
     * are arguments of their own, so a space in a path stays in it.
     */
    private void dealVideo(String k, String cmd, String cmd2) {
        try {
            StringBuilder builder = new StringBuilder();
            // With k, the arguments become for example "-i <src> -vf transpose=2,transpose=1 -r 30
            // -b:v 3500k -preset ultrafast <out>".
            if (k != null) {
                builder.append(" -vf ")
                        .append(k)
                        .append(cmd)
                        .append(" -preset ultrafast ");
            } else
                builder.append(cmd).
                        append(" -preset ultrafast ");
            LogUtils.d("cmd=" + builder.toString());
            List<String> args = new ArrayList<>(Arrays.asList("-i", videoPath));
            // trim comes before the split so a leading space does not produce an empty first
            // argument. The \s+ pattern collapses runs of spaces such as the lone " " from
            // getWidthAndHeightPress.
            args.addAll(Arrays.asList(builder.toString().trim().split("\\s+")));
            args.add(cmd2);
            FFmpeg.executeAsync(args.toArray(new String[0]), VideoUitls.getDuration(videoPath), new ExecuteCallback() {
                @Override
                public void onProgress(float v) {
                    progress = (int) v;
                    // Reports of 100 or more are pinned to 100. For example, 104.2 is cast to 104
                    // and then set to 100.
                    if (progress > 99)
                        progress = 100;
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onSuccess(long executionId) {
                    // outputPath is set before the message is sent so that the handler's case 2
                    // reads the encoded file.
                    outputPath = cmd2;
                    handler.sendEmptyMessage(2);
                    LogUtils.d("hehehehehehe" + cmd2);
                }

                @Override
                public void onFailure(long executionId, String exception) {
                    LogUtils.d("hehehehehehe异常了" + exception);
                    handler.sendEmptyMessage(3);
                }

                @Override
                public void onStart(Long executionId) {
                    LogUtils.d("hehehehehehekaishi");
                }

                @Override
                public void onCancel(long l) {

                }

                @Override
                public void onFFmpegExecutionMessage(LogMessage logMessage) {

                }
            });
        } catch (Exception e) {
            // A synchronous error while building or launching the command is reported like an
            // FFmpeg failure.
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Picks a target in kbps from the longer side: under 1280 gives 2500, 1280 to 1919 gives 3000,
     * exactly 1920 gives 3500, and anything larger gives 5000. For example, 1280x720 gives 3000.
     */
    private int getBitrate(String width, String height) {
        int longline = Math.max(StringUtils.parseInt(width), StringUtils.parseInt(height));
        if (longline < 1280)
            return 2500;
        else if (longline < 1920)
            return 3000;
        else if (longline == 1920)
            return 3500;
        else
            return 5000;
    }

    private String getBitrateCmd(int needBit) {
        String cmd = " -b:v " + needBit + "k ";
        return cmd;
    }

    private String getFrameRate() {
        return " -r 30 ";
    }

    /**
     * Downscales only when a side is over 1920, choosing landscape or portrait from which side is
     * longer. Otherwise a single space is returned, so no size option is added.
     */
    private String getWidthAndHeightPress(int width, int height) {
        if (width > 1920 || height > 1920) {
            if (width > height)
                return "-s 1280*720 ";
            else
                return "-s 720*1280 ";
        }
        return " ";
    }

    /**
     * The current time in milliseconds makes each call's name new, giving
     * "<dir>/changevideo<millis>.mp4". The directory is created when it is missing.
     */
    public static String getOutVideoFileName() {
        String dir = CameraFileUtils.initPath(BaseApplication.getInstance(), 3);
        if (!dir.endsWith("/")) {
            dir += File.separator;
        }
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
            LogUtils.d("file not exist");
        }
        String name = "video" + System.currentTimeMillis() + ".mp4";
        String outPath = dir + "change" + name;
        return outPath;
    }

    /**
     * METADATA_KEY_BITRATE is in bits per second, so dividing by 1000 gives kbps. Compression is
     * needed only when the source is more than 200 kbps above the target: 3800 against 3500
     * returns true, but 3600 returns false.
     */
    private boolean isNeedPress(String bitrate, int needBit) {
        int obit = (int) (StringUtils.parseLong(bitrate) / 1000);
        LogUtils.d("obit=" + obit + ",needBit=" + needBit);
        if (obit > needBit && obit - needBit > 200)
            return true;
        return false;
    }

    public void setOnVideoExecuteListener(ImageExecuteListener listener) {
        this.listener = listener;
    }

    /**
     * An empty path is ignored and the previous videoPath stays. If there was none, start returns
     * without any callback.
     */
    public void setVideoPath(String selectpath) {
        if (!StringUtils.isEmpty(selectpath)) {
            checkFileNameIsOk(selectpath);
            LogUtils.d("selectpath===" + this.videoPath);
        }
    }

    public void start() {
        if (StringUtils.isEmpty(this.videoPath))
            return;
        // A new retriever is made on each call and released on every path, either here or in
        // changeVideo.
        retriever = new MediaMetadataRetriever();
        handler = new Handler(Looper.myLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case 1:
                        if (listener != null)
                            listener.onProgress(progress);
                        break;
                    case 2:
                        if (listener != null)
                            listener.onSuccess(outputPath);
                        break;
                    case 3:
                        if (listener != null && !finished) {
                            finished = true;
                            listener.onFaile("视频处理异常");
                        }
                        break;
                    case 4:
                        if (listener != null && !finished) {
                            finished = true;
                            listener.onFaile("视频文件名不规则，请重新命名！");
                        }
                        break;
                }
                return false;
            }
        });
        // The rename failure is checked only after the handler exists, because it is reported
        // through message 4.
        if (!renamed) {
            releaseRetriever();
            handler.sendEmptyMessage(4);
            return;
        }
        try {
            // setDataSource runs on the calling thread. If it throws, processing is cancelled with
            // message 3 before any background work starts.
            retriever.setDataSource(videoPath);
            ThreadUtils.runInBack(new Runnable() {
                @Override
                public void run() {
                    changeVideo();
                }
            }, true);
        } catch (Exception e) {
            releaseRetriever();
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * The name comes from the MD5 of key, so the same key always gives the same output path. Calls
     * with different keys give different files.
     */
    public static String getOutVideoFileName(String key) {
        String dir = CameraFileUtils.initPath(BaseApplication.getInstance(), 3);
        if (!dir.endsWith("/")) {
            dir += File.separator;
        }
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
            LogUtils.d("file not exist");
        }
        String name = "video" + StringUtils.md5(key) + ".mp4";
        String outPath = dir + "change" + name;
        return outPath;
    }
}
