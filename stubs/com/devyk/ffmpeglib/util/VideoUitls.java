// Stand-in for devyk's ffmpeg library (com.devyk.ffmpeglib, not served): video facts, only the members this app calls, read by Android's media classes.
package com.devyk.ffmpeglib.util;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import java.io.IOException;

public final class VideoUitls {

    private static final String TAG = "VideoUitls";

    private VideoUitls() {
    }

    /** The duration in milliseconds, or 0 when it cannot be read. */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0L : Long.parseLong(duration);
        } catch (RuntimeException e) {
            Log.w(TAG, "getDuration " + path, e);
            return 0L;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "release", e);
            }
        }
    }

    /** The frame rate of the first video track, or 0 when it cannot be read. */
    public static int getFrameRate(String path) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/") && format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                    return format.getInteger(MediaFormat.KEY_FRAME_RATE);
                }
            }
            return 0;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "getFrameRate " + path, e);
            return 0;
        } finally {
            extractor.release();
        }
    }
}
