package com.fenvino.cameralibrary.listener;

/**
 * Gestures on the capture button: a tap takes a picture, a long press records (start, zoom by
 * sliding, end), and a press too short to record is reported as recordShort.
 */
public interface CaptureListener {
    void takePictures();

    void recordShort(long time);

    void recordStart();

    void recordEnd(long time);

    void recordZoom(float zoom);

    void recordError();
}
