/*
 * Wraps a librestreaming RESClient for camera preview and RTMP push. prepare builds a fixed
 * configuration and returns the client's own prepare result. The filter, preview, address and
 * camera methods pass straight through to the client. Setting a listener also registers this
 * object with the client, which then forwards connection and video-size events to the stored
 * listener. The streaming flag turns repeated start or stop calls into no-ops.
 */
package com.fenvino.livebroadcast.stream;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import me.lake.librestreaming.client.RESClient;
import me.lake.librestreaming.model.Size;

/**
 * 直播推流
 **/
public class LiveStreamManager implements me.lake.librestreaming.core.listener.RESConnectionListener, me.lake.librestreaming.core.listener.RESVideoChangeListener {
    protected RESClient streamer;
    protected ConnectionListener2 connectionListener;
    protected VideoSizeListener videoChangeListener;
    /**
     * True between a startStreaming call and the next stopStreaming call.
     */
    protected boolean streaming = false;

    public LiveStreamManager() {
        streamer = new RESClient();
    }

    /**
     * 销毁资源
     */
    public void destroy() {
        // Leaves the streaming flag unchanged.
        streamer.destroy();
    }

    public boolean prepare(Activity activity) {
        me.lake.librestreaming.model.RESConfig config = me.lake.librestreaming.model.RESConfig.obtain();
        // Output is fixed at 1280x720, 30 fps, a bit rate of 2662400 and a GOP of 1. The filter
        // and rendering modes are passed to the library as plain numbers.
        config.setFilterMode(1);
        config.setTargetVideoSize(new Size(1280, 720));
        config.setBitRate(2662400);
        config.setVideoFPS(30);
        config.setVideoGOP(1);
        // The address is the gateway.rtmp.url system property, or a built-in default, followed by
        // a fixed path. setLiveAddress can replace it later.
        config.setRtmpAddr(System.getProperty("gateway.rtmp.url", "rtmp://clustertest2.example:1936/") + "live?playPath=20240401&store=1/666");
        config.setRenderingMode(2);

        config.setDefaultCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);

        // One CameraInfo is filled twice, so the front orientation is copied out before the back
        // query overwrites it.
        Camera.CameraInfo CAMERA_INFO = new Camera.CameraInfo();
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, CAMERA_INFO);
        int cameraOffFront = CAMERA_INFO.orientation;
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, CAMERA_INFO);
        int cameraOffBack = CAMERA_INFO.orientation;
        // Direction modes depend on screen orientation and each sensor's orientation. In portrait,
        // the front mode is 1 ORed with 128 for a 90-degree sensor or with 32 otherwise, and the
        // back mode is 32 for 90 or 128 otherwise. In landscape, the back mode is 16 or 64 and the
        // front mode is 64 or 16, ORed with 1. For example, a portrait screen with a front sensor
        // at 270 gives 1|32 = 33.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            config.setFrontCameraDirectionMode(1 | (cameraOffFront == 90 ? 128 : 32));   //前置摄像头
            config.setBackCameraDirectionMode((cameraOffBack == 90 ? 32 : 128));
        } else {
            config.setBackCameraDirectionMode((cameraOffBack == 90 ? 16 : 64));
            config.setFrontCameraDirectionMode((cameraOffFront == 90 ? 64 : 16) | 1);
        }
        return streamer.prepare(config);
    }

    public void setHardVideoFilter(me.lake.librestreaming.filter.hardvideofilter.BaseHardVideoFilter filter){
        streamer.setHardVideoFilter(filter);
    }

    public void setVideoChangeListener(VideoSizeListener videoChangeListener){
        this.videoChangeListener = videoChangeListener;
        // This manager becomes the client's listener, so size changes reach onVideoSizeChanged
        // below and are forwarded only while the stored listener is non-null.
        streamer.setVideoChangeListener(this);
    }

    public Size getVideoSize(){
        return streamer.getVideoSize();
    }

    //=====================ConnectionListener===================
    public void setConnectionListener(ConnectionListener2 connectionListener) {
        this.connectionListener = connectionListener;
        // As with the video listener, the client reports to this object, and the forwarding
        // methods below null-check the stored listener.
        streamer.setConnectionListener(this);
    }


    public void setLiveAddress(String liveAddress) {
        streamer.setRtmpAddr(liveAddress);
    }

    /***========================surface===================**/
    public void startPreview(SurfaceTexture surfaceTexture, int previewWidth, int previewHeight) {
        streamer.startPreview(surfaceTexture, previewWidth, previewHeight);
    }

    public void stopPreview(boolean releaseTexture) {
        streamer.stopPreview(releaseTexture);
    }

    public void updatePreview(int previewWidth, int previewHeight) {
        streamer.updatePreview(previewWidth, previewHeight);
    }

    /***========================开始直播===================**/
    public void startStreaming() {
        // A second start is ignored. If streamer.startStreaming throws, the flag stays false.
        if (!streaming) {
            streamer.startStreaming();
            streaming = !streaming;
        }
    }

    public void stopStreaming() {
        // Calling stop without a running stream does nothing.
        if (streaming) {
            streamer.stopStreaming();
            streaming = !streaming;
        }
    }

    public void swapCamera() {
        streamer.swapCamera();
    }

    /**
     * Passed on only when a ConnectionListener2 has been set, and likewise for the write-error and
     * close results.
     */
    @Override
    public void onOpenConnectionResult(int result) {
        if(connectionListener!=null){
            connectionListener.onOpenConnectionResult(result);
        }
    }

    @Override
    public void onWriteError(int errno) {
        if(connectionListener!=null){
            connectionListener.onWriteError(errno);
        }
    }

    @Override
    public void onCloseConnectionResult(int result) {
        if(connectionListener!=null){
            connectionListener.onCloseConnectionResult(result);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if(videoChangeListener!=null){
            videoChangeListener.onVideoSizeChanged(width,height);
        }
    }
}
