package com.fenvino.cameralibrary.listener;

/**
 * The user's answer on a taken photo or recorded video: discard it or keep it.
 */
public interface TypeListener {
    void cancel();

    void confirm();
}
