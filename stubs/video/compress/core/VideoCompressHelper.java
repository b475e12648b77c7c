// Stand-in for the video compressor of an unpublished helper package (video.compress.core; not served): only the members this app calls.
// Plain stand-in for a device codec: it does not re-encode, it writes the source unchanged to the output path.
package video.compress.core;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class VideoCompressHelper {

    private static final String TAG = "VideoCompressHelper";

    private VideoCompressHelper() {
    }

    public static VideoCompressHelper with(Context context) {
        return new VideoCompressHelper();
    }

    /** Returns the output path, or null when the output could not be written. Width/height 0 keep the source size. */
    public String compressVideo(String srcPath, String destPath, int outWidth, int outHeight, int bitrate) {
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            InputStream in = new FileInputStream(srcPath);
            try {
                OutputStream out = new FileOutputStream(dest);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return destPath;
        } catch (IOException e) {
            Log.e(TAG, "compressVideo " + srcPath, e);
            dest.delete();
            return null;
        }
    }
}
