// Stand-in for RxFFmpeg's FFmpegMediaMetadataRetriever (com.github.microshow:RxFFmpeg, not served): only the members this app calls,
// handed on to Android's MediaMetadataRetriever (setDataSource, extractMetadata and its METADATA_KEY_* keys, getFrameAtTime,
// getScaledFrameAtTime, OPTION_CLOSEST_SYNC). release() throws no checked exception, as the app's callers expect.
// extractMetadata also takes RxFFmpeg's string keys ("duration", "video_width", "video_height", "rotate", "filesize").
package io.microshow.rxffmpeg;

import android.media.MediaMetadataRetriever;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class FFmpegMediaMetadataRetriever extends MediaMetadataRetriever {

    @Override
    public void release() {
        try {
            super.release();
        } catch (IOException e) {
            Log.w("FFmpegMMR", "release", e);
        }
    }

    private String path;

    @Override
    public void setDataSource(String path) {
        this.path = path;
        super.setDataSource(path);
    }

    public String extractMetadata(String key) {
        switch (key) {
            case "duration":
                return extractMetadata(METADATA_KEY_DURATION);
            case "video_width":
                return extractMetadata(METADATA_KEY_VIDEO_WIDTH);
            case "video_height":
                return extractMetadata(METADATA_KEY_VIDEO_HEIGHT);
            case "rotate":
                return extractMetadata(METADATA_KEY_VIDEO_ROTATION);
            case "filesize":
                return path == null ? null : String.valueOf(new File(path).length());
            default:
                return null;
        }
    }
}
