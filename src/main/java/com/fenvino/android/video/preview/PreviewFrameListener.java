/*
 * Callback receiving one preview frame as NV21 bytes with its pixel dimensions.
 */
package com.fenvino.android.video.preview;

public interface PreviewFrameListener {
    void onPreviewFrame(byte[] nv21, int frameWidth, int frameHeight);
}
