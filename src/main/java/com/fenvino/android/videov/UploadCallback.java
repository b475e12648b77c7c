/*
 * Upload callback receiving progress percent, a url on success, or error text.
 */
package com.fenvino.android.videov;

public interface UploadCallback {
    void onSuccess(String url);

    void onProgress(float percent);

    void onFaile(String errInfo);
}
