package com.fenvino.android.callback;

/**
 * Handed to TokenManager.dealStatus with a gateway response: onRequest repeats the request once a
 * new token is in place or its fetch failed, onSuccess acts on status "0".
 */
public interface RequestListener {

    //重新请求
    void onRequest();

    //请求成功
    default void onSuccess() {
    }
}
