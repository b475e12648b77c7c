/*
 * Callback interface through which an image job reports progress and results.
 */
package com.fenvino.android.video;

public interface ImageExecuteListener {
    void onSuccess(String imageMd5);
    void onFaile(String err);
    void onProgress(float percent);
}
