// Plain stand-in for librestreaming (me.lake.librestreaming, a source module, not served): a device-side RTMP streamer; only the members this app calls.
// The push settings.
package me.lake.librestreaming.model;

/**
 * Only the target size, RTMP address and default camera are read back here; the other setters
 * store values that nothing here uses, whereas the library uses them in capture and encoding.
 */
public class RESConfig {

    private int filterMode;
    private Size targetVideoSize = new Size(1280, 720);
    private int bitRate;
    private int videoFPS;
    private int videoGOP;
    private String rtmpAddr;
    private int renderingMode;
    private int defaultCamera;
    private int frontCameraDirectionMode;
    private int backCameraDirectionMode;

    private RESConfig() {
    }

    public static RESConfig obtain() {
        return new RESConfig();
    }

    public void setFilterMode(int filterMode) {
        this.filterMode = filterMode;
    }

    public void setTargetVideoSize(Size size) {
        this.targetVideoSize = size;
    }

    public Size getTargetVideoSize() {
        return targetVideoSize;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setVideoFPS(int videoFPS) {
        this.videoFPS = videoFPS;
    }

    public void setVideoGOP(int videoGOP) {
        this.videoGOP = videoGOP;
    }

    public void setRtmpAddr(String rtmpAddr) {
        this.rtmpAddr = rtmpAddr;
    }

    public String getRtmpAddr() {
        return rtmpAddr;
    }

    public void setRenderingMode(int renderingMode) {
        this.renderingMode = renderingMode;
    }

    public void setDefaultCamera(int defaultCamera) {
        this.defaultCamera = defaultCamera;
    }

    public int getDefaultCamera() {
        return defaultCamera;
    }

    public void setFrontCameraDirectionMode(int mode) {
        this.frontCameraDirectionMode = mode;
    }

    public void setBackCameraDirectionMode(int mode) {
        this.backCameraDirectionMode = mode;
    }
}
