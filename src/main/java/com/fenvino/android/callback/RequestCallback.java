package com.fenvino.android.callback;

/**
 * Retry/success pair that the share dialog hands to its response dispatcher.
 */
public interface RequestCallback {

    //重新请求
    void onRequest();

    //请求成功
    void onSuccess();
}
