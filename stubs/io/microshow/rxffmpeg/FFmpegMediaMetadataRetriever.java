// Stand-in for RxFFmpeg's FFmpegMediaMetadataRetriever (com.github.microshow:RxFFmpeg, not served): only the members this app calls,
// handed on to Android's MediaMetadataRetriever (setDataSource, extractMetadata and its METADATA_KEY_* keys, getFrameAtTime,
// getScaledFrameAtTime, OPTION_CLOSEST_SYNC). release() throws no checked exception, as the app's callers expect.
package io.microshow.rxffmpeg;

import android.media.MediaMetadataRetriever;
import android.util.Log;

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
}
