/*
 * Decides whether a local chat video needs re-encoding and, if so, hands it to
 * VideoCompressHelper. It returns the path the caller should use: the original file, an existing
 * output, the newly written output, or "" on failure. The target bitrate comes from getBitrate, a
 * table keyed on the longer side of the frame.
 */
package com.fenvino.android.video.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.fenvino.app.im.entity.InnerMessage;

import java.io.File;

import me.fenvino.android.utils.StringUtils;
import video.compress.core.VideoCompressHelper;

public class VideoCompressor {
    /**
     * 创建压缩视频
     *
     * @param context
     * @param video
     * @param outAddr     输出的路径
     * @param isOverwrite 是否覆盖
     * @return
     */
    public static String createCompressVideo(Context context, InnerMessage.Video video, String outAddr, boolean isOverwrite) {
        File outFile = new File(outAddr);
        // Without overwrite, an existing output is reused before any metadata is read.
        if ((!isOverwrite) && outFile.exists()) {
            return outAddr;
        }
        String currentVideoPath = video.getLocalVideoPath();
        String result = null;

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(currentVideoPath);
            String bitrateStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String videoRotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            Log.d("info", "bitrate=" + bitrateStr + "，videoRotation=" + videoRotation);
            // Missing metadata makes parseInt throw, and the catch turns that into "".
            int bitrate = Integer.parseInt(bitrateStr);

            int intWidth = Integer.parseInt(width);
            int intHeigth = Integer.parseInt(height);
            // 视频旋转角度
            int rot = Integer.parseInt(videoRotation);
            // The table value times 1000: 1920x1080 gives 4500 * 1000 = 4,500,000. An 8,000,000
            // source with rotation 0 is then returned as is, while 9,000,000 or any rotation is
            // re-encoded. Argument order does not matter because getBitrate takes the larger side.
            int compressBitrate = getBitrate(width, height) * 1000;

            // 码率低于目标码率两倍且无旋转角度时不压缩
            final boolean needCompress = bitrate >= compressBitrate * 2 || rot != 0;
            if (needCompress) {
                int targetBitrate = compressBitrate;
                // In overwrite mode only rotated videos are processed, and they keep their own
                // bitrate instead of the table value.
                if (isOverwrite) {
                    if (rot == 0) {
                        return currentVideoPath;
                    }
                    if (outFile.exists()) {
                        return outAddr;
                    }
                    targetBitrate = bitrate;
                }
                result = VideoCompressHelper.with(context).compressVideo(currentVideoPath, outAddr, 0, 0, targetBitrate);
            } else {
                return currentVideoPath;
            }
        } catch (Exception e) {
            Log.e("info", e.getMessage(), e);
            return "";
        }finally {
            try {
                mmr.release();
            }catch (RuntimeException | java.io.IOException r){
                r.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns 3500 below 1280, 4000 for 1280 to 1919, 4500 for exactly 1920 and 6000 above, judged
     * on the larger of the two parsed sides.
     */
    public static int getBitrate(String height, String width) {
        int longSide = Math.max(StringUtils.parseInt(height), StringUtils.parseInt(width));
        if (longSide < 1280) {
            return 3500;
        } else if (longSide < 1920) {
            return 4000;
        } else if (longSide == 1920) {
            return 4500;
        } else {
            return 6000;
        }
    }
}
