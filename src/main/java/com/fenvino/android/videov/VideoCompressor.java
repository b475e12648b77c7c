/*
 * Re-encodes a chosen video with FFmpeg to limit its bitrate, frame rate and size and to handle
 * rotation, reporting to an UploadCallback. The caller runs setVideoPath and then start.
 * setVideoPath cleans the file name; start opens the metadata, builds a Handler on the calling
 * thread's looper and passes changeVideo to ThreadUtils.runInBack. changeVideo picks options and
 * calls dealVideo, which runs FFmpeg asynchronously. Results travel only as Handler messages 1 to
 * 4 that read the shared progress, outputPath and finished fields, so listener calls run on the
 * thread that called start.
 */
package com.fenvino.android.videov;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.devyk.ffmpeglib.callback.ExecuteCallback;
import com.devyk.ffmpeglib.entity.LogMessage;
import com.devyk.ffmpeglib.ffmpeg.FFmpeg;
import com.devyk.ffmpeglib.util.VideoUitls;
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
 * 压缩视频工具类
 * <p>
 * 注意多线程异步，而且要回调，所以启线程+回调
 */
public class VideoCompressor {
    private MediaMetadataRetriever retriever = null;
    private Handler handler;
    private UploadCallback listener;
    private String outputPath;
    private int progress = 0;
    /**
     * Stays true unless a rename in checkFileNameIsOk fails; false makes start send message 4
     * instead of compressing.
     */
    private boolean renamed = true;
    /**
     * Set by the first failure message so that onFaile reaches the listener at most once. Success
     * messages do not check it.
     */
    private boolean finished = false;
    private String videoPath;

    public VideoCompressor() {

    }

    /**
     * An unrotated video is re-encoded at 30 fps when its bitrate is over target by more than 200
     * kbps or its frame rate is 31 or more. Otherwise the source itself is reported as the output
     * without running FFmpeg. Any other rotation, including a missing one, always re-encodes.
     */
    private void changeVideo() {
        String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        String ow = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH); //宽度
        String oh = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String oldBitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);//比特率
        releaseRetriever();
        int wantBitration = getBitrate(ow, oh);
        int frameRate = VideoUitls.getFrameRate(videoPath);
        int width = StringUtils.parseInt(ow);
        int height = StringUtils.parseInt(oh);
        LogUtils.d("hehehehehehe视频源角度" + rotation + ",bitration=" + oldBitrate + ",needbit=" + wantBitration + ",frameRate=" + frameRate + ",w=" + ow + ",h=" + oh);
        if ("0".equals(rotation)) {
            if (isNeedPress(oldBitrate, wantBitration)) {
                String bitrateCmd = getBitrateCmd(wantBitration);
                String widthAndHeight = getWidthAndHeightPress(width, height);
                String cmd = bitrateCmd + widthAndHeight;
                //再检查一下帧率
                if (frameRate < 31) {
                    dealVideo(null, getFrameRate() + cmd, getOutVideoFileName());
                } else {
                    dealVideo(null, getFrameRate() + cmd, getOutVideoFileName());
                }

            } else if (frameRate < 31) {
                //不用剪切
                outputPath = this.videoPath;
                // Message 2 hands the listener outputPath, here the untouched source.
                handler.sendEmptyMessage(2);

            } else {
                String bitrateCmd = getBitrateCmd(wantBitration);
                String widthAndHeight = getWidthAndHeightPress(width, height);
                String cmd = bitrateCmd + widthAndHeight;
                dealVideo(null, getFrameRate() + cmd, getOutVideoFileName());

            }

        } else {
            //视频旋转角度了
            String filter = null;
            if ("90".equals(rotation) || "270".equals(rotation)) {
                //如果要旋转，要纠正宽高
                height = width + height;
                width = height - width;
                height = height - width;
            }
            String bitrateCmd = getBitrateCmd(wantBitration);
            if (isNeedPress(oldBitrate, wantBitration)) {
                String widthAndHeight = getWidthAndHeightPress(width, height);
                bitrateCmd = bitrateCmd + widthAndHeight;
            }
            // A null rotation becomes "null", matches no case and leaves filter null. "180" has no
            // statements of its own and falls into the "270" case.
            switch (String.valueOf(rotation)) {
                case "90":
                    filter = "transpose=1,transpose=2 ";
                    break;
                case "180":

                case "270":
                    filter = "transpose=2,transpose=1 ";
                    break;
            }
            String outVideoFileName = getOutVideoFileName();
            dealVideo(filter, getFrameRate() + bitrateCmd, outVideoFileName);


        }


    }

    /**
     * When the name holds a space, every whitespace character is stripped from the whole path and
     * the file is renamed, so "/sdcard/DCIM/my clip.mp4" becomes "/sdcard/DCIM/myclip.mp4".
     * videoPath takes the new path even if the rename fails; renamed records the outcome.
     */
    private void checkFileNameIsOk(String path) {
        File file = new File(path);

        String name = file.getName();
        if (name.contains(" ")) {
            videoPath = path.replaceAll("\\s*", "");
            renamed = file.renameTo(new File(videoPath));
            LogUtils.d("selectpath===" + renamed + ",filename=" + file.getName());
            FileUtils2.scanFile(BaseApplication.getInstance(), new File(videoPath));
        } else {
            this.videoPath = path;
        }
    }

    /**
     * Every fragment brings its own spaces. Typical options are " -vf transpose=1,transpose=2  -r
     * 30  -b:v 3000k -s 720*1280  -preset ultrafast "; they are split at their spaces, and "-i",
     * the source and the output go in as arguments of their own, so a space in a path stays in it.
     */
    private void dealVideo(String filter, String cmd, final String outputPath) {
        try {
            StringBuilder longCmd = new StringBuilder();
            if (filter != null) {
                longCmd.append(" -vf ").append(filter).append(cmd).append(" -preset ultrafast ");
            } else {
                longCmd.append(cmd).append(" -preset ultrafast ");
            }
            LogUtils.d("cmd=" + longCmd.toString());
            List<String> args = new ArrayList<>(Arrays.asList("-i", videoPath));
            // Trimming and splitting on whitespace runs means doubled spaces give no empty
            // arguments. With filter null and cmd " -r 30  -b:v 2500k  " the arguments are -i,
            // source, -r, 30, -b:v, 2500k, -preset, ultrafast, output.
            args.addAll(Arrays.asList(longCmd.toString().trim().split("\\s+")));
            args.add(outputPath);


            FFmpeg.executeAsync(args.toArray(new String[0]), VideoUitls.getDuration(videoPath), new ExecuteCallback() {
                @Override
                public void onFailure(long executionId, String message) {
                    LogUtils.d("hehehehehehe异常了" + message);
                    handler.sendEmptyMessage(3);
                }

                @Override
                public void onProgress(float progress) {
                    // Truncated then clamped: 99.5 stays 99, while 100.4 becomes 100.
                    VideoCompressor.this.progress = (int) progress;
                    if (VideoCompressor.this.progress > 99) {
                        VideoCompressor.this.progress = 100;
                    }
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onStart(Long executionId) {
                    LogUtils.d("hehehehehehekaishi");
                }

                @Override
                public void onSuccess(long executionId) {
                    VideoCompressor.this.outputPath = outputPath;
                    handler.sendEmptyMessage(2);
                    LogUtils.d("hehehehehehe" + outputPath);


                }

                @Override
                public void onCancel(long executionId) {

                }

                @Override
                public void onFFmpegExecutionMessage(LogMessage message) {

                }
            });
        } catch (Exception e) {
            handler.sendEmptyMessage(3);
        }
    }


    /**
     * Target bitrate in kbps from the longer side: below 1280 gives 2500, 1280 to 1919 gives 3000,
     * exactly 1920 gives 3500, and above that gives 5000. So a 1080 by 1920 clip gets 3500.
     */
    private int getBitrate(String ow, String oh) {
        int width = StringUtils.parseInt(ow);
        int height = StringUtils.parseInt(oh);
        int maxLength = Math.max(width, height);
        int needBitrate;
        if (maxLength < 1280) {
            needBitrate = 2500;

        } else if (maxLength < 1920) {
            needBitrate = 3000;
        } else if (maxLength == 1920) {
            needBitrate = 3500;
        } else {
            needBitrate = 5000;
        }
        return needBitrate;
    }

    private String getBitrateCmd(int needBitrate) {
        return " -b:v " + needBitrate + "k ";
    }


    private String getFrameRate() {
        return " -r " + 30 + " ";
    }

    /**
     * Scales only when a side exceeds 1920. A 3840 by 2160 source gets "-s 1280*720" and a 2160 by
     * 3840 one gets "-s 720*1280"; equal sides take the portrait size. Otherwise a lone space adds
     * no option.
     */
    private String getWidthAndHeightPress(int width, int height) {
        if (width > 1920 || height > 1920) {
            String cmd;
            if (width > height) {
                cmd = "-s 1280*720 ";
            } else {
                cmd = "-s 720*1280 ";
            }
            return cmd;
        } else {
            return " ";
        }

    }

    /**
     * 视频名称
     *
     * @return name
     */
    public static String getOutVideoFileName() {
        // The directory is created if missing. Names are "changevideo", the current milliseconds
        // and ".mp4", so calls in different milliseconds get distinct files.
        String path = CameraFileUtils.initPath(BaseApplication.getInstance(), 3);
        if (!path.endsWith("/")) {
            path += File.separator;
        }
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
            LogUtils.d("file not exist");
        }
        String name = "video" + System.currentTimeMillis() + ".mp4";
        path += "change" + name;
        return path;
    }

    /**
     * The metadata bitrate is in bits per second and integer division turns it into kbps. Against
     * a 3500 target, 3800000 gives a gap of 300, so true, while 3600000 gives a gap of 100, so
     * false.
     */
    private boolean isNeedPress(String oldBitrate, int needBitrate) {
        long actualBitrate = StringUtils.parseLong(oldBitrate);
        int obit = (int) (actualBitrate / 1000);
        LogUtils.d("obit=" + obit + ",needBit=" + needBitrate);
        return obit > needBitrate && (obit - needBitrate) > 200;


    }

    private void releaseRetriever() {
        try {
            retriever.release();
        } catch (Exception e) {
            LogUtils.d("retriever release error");
        }
    }

    public void setOnVideoExecuteListener(UploadCallback listener) {
        this.listener = listener;
    }

    /**
     * Empty paths are ignored, leaving any earlier videoPath in place.
     */
    public void setVideoPath(String path) {
        if (!StringUtils.isEmpty(path)) {
            checkFileNameIsOk(path);
            LogUtils.d("selectpath===" + videoPath);
        }

    }


    public void start() {
        if (StringUtils.isEmpty(videoPath)) {
            return;
        }
        retriever = new MediaMetadataRetriever();
        // Codes 3 and 4 share the finished guard. Returning false lets the Handler's own
        // handleMessage run as well.
        handler = new Handler(Looper.myLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message message) {
                switch (message.what) {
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
                    default:
                        break;
                }
                return false;
            }
        });

        if (!renamed) {
            releaseRetriever();
            handler.sendEmptyMessage(4);
            return;
        }
        try {
            // An unreadable source throws here and becomes message 3, so changeVideo runs only
            // with an open source.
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
     * Like the no-argument overload, but the name part is StringUtils.md5 of timeStamp instead of
     * the clock.
     */
    public static String getOutVideoFileName(String timeStamp) {
        String path = CameraFileUtils.initPath(BaseApplication.getInstance(), 3);
        if (!path.endsWith("/")) {
            path += File.separator;
        }
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
            LogUtils.d("file not exist");
        }
        String name = "video" + StringUtils.md5(timeStamp) + ".mp4";
        path += "change" + name;
        return path;
    }

}
