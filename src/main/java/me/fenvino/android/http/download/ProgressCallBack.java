package me.fenvino.android.http.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * A download's target file (destFileDir/destFileName) and its callbacks; saveFile writes the
 * body there and reports progress.
 */
public abstract class ProgressCallBack<T> {
    private final String destFileDir;
    private final String destFileName;

    public ProgressCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void onSuccess(T t, File file);

    public abstract void progress(long progress, long total);

    public abstract void onError(Throwable e, File file);

    public void onStart() {
    }

    public void onCompleted() {
    }

    public File getFile() {
        return new File(destFileDir, destFileName);
    }

    /**
     * Writes the body to the target file, calling progress after each chunk.
     */
    public File saveFile(ResponseBody body) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = getFile();
        long total = body.contentLength();
        long sum = 0;
        byte[] buf = new byte[8192];
        try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                progress(sum, total);
            }
            fos.flush();
        }
        return file;
    }
}
