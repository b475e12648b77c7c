package com.fenvino.cameralibrary.listener;

/**
 * Failures of the camera view: the camera could not be opened, or recording had no microphone
 * permission.
 */
public interface ErrorListener {
    void onError();

    void AudioPermissionError();
}
