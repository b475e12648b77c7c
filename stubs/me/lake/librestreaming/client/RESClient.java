// Plain stand-in for librestreaming (me.lake.librestreaming, a source module, not served): a device-side RTMP streamer; only the members this app calls.
// There is no camera capture or encoding here: startStreaming opens a TCP connection to the RTMP address's host and port
// (1935 by default) and reports the result; stopStreaming closes it. Listener calls arrive on the main thread.
package me.lake.librestreaming.client;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import me.lake.librestreaming.core.listener.RESConnectionListener;
import me.lake.librestreaming.core.listener.RESVideoChangeListener;
import me.lake.librestreaming.filter.hardvideofilter.BaseHardVideoFilter;
import me.lake.librestreaming.model.RESConfig;
import me.lake.librestreaming.model.Size;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the config, address, camera facing and listeners in fields, and runs each start and stop
 * on one worker thread in the order they are called; destroy queues a stop before shutting that
 * worker, so an earlier queued start still runs first.
 */
public class RESClient {

    private static final String TAG = "RESClient";
    private static final int RTMP_PORT = 1935;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private RESConfig config;
    private String rtmpAddr;
    private int currentCamera;
    private BaseHardVideoFilter hardVideoFilter;
    private RESConnectionListener connectionListener;
    private RESVideoChangeListener videoChangeListener;
    private SurfaceTexture previewTexture;
    private Socket socket;

    /**
     * Succeeds whenever a config with a target size is given, while the library's prepare also
     * sets up the camera and encoders and can fail on those.
     */
    public boolean prepare(RESConfig resConfig) {
        if (resConfig == null || resConfig.getTargetVideoSize() == null) {
            return false;
        }
        config = resConfig;
        rtmpAddr = resConfig.getRtmpAddr();
        currentCamera = resConfig.getDefaultCamera();
        return true;
    }

    public Size getVideoSize() {
        return config == null ? null : config.getTargetVideoSize();
    }

    public void setRtmpAddr(String addr) {
        this.rtmpAddr = addr;
    }

    /**
     * Only stored: no frames pass through it here, unlike the library, which filters the camera
     * frames.
     */
    public void setHardVideoFilter(BaseHardVideoFilter filter) {
        this.hardVideoFilter = filter;
    }

    public void setConnectionListener(RESConnectionListener listener) {
        this.connectionListener = listener;
    }

    public void setVideoChangeListener(RESVideoChangeListener listener) {
        this.videoChangeListener = listener;
    }

    public void startPreview(SurfaceTexture surfaceTexture, int width, int height) {
        previewTexture = surfaceTexture;
        updatePreview(width, height);
    }

    public void updatePreview(int width, int height) {
        final Size size = getVideoSize();
        final RESVideoChangeListener listener = videoChangeListener;
        if (size != null && listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onVideoSizeChanged(size.getWidth(), size.getHeight());
                }
            });
        }
    }

    public void stopPreview(boolean releaseTexture) {
        if (releaseTexture && previewTexture != null) {
            previewTexture.release();
        }
        previewTexture = null;
    }

    /**
     * Only flips the remembered facing and reopens no camera, so it always returns true.
     */
    public boolean swapCamera() {
        currentCamera = currentCamera == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        return true;
    }

    public void startStreaming() {
        final String addr = rtmpAddr;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                int result = 1;
                Uri uri = addr == null ? null : Uri.parse(addr);
                if (uri != null && uri.getHost() != null) {
                    Socket s = new Socket();
                    try {
                        s.connect(new InetSocketAddress(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : RTMP_PORT), 5000);
                        socket = s;
                        result = 0;
                    } catch (IOException e) {
                        Log.w(TAG, "connect " + addr, e);
                        closeQuietly(s);
                    }
                }
                final int r = result;
                final RESConnectionListener listener = connectionListener;
                if (listener != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onOpenConnectionResult(r);
                        }
                    });
                }
            }
        });
    }

    public void stopStreaming() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                Socket s = socket;
                socket = null;
                if (s == null) {
                    return;
                }
                closeQuietly(s);
                final RESConnectionListener listener = connectionListener;
                if (listener != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCloseConnectionResult(0);
                        }
                    });
                }
            }
        });
    }

    public void destroy() {
        stopStreaming();
        worker.shutdown();
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
