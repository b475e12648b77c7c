package com.fenvino.android.js.jsbridge;

/**
 * Receives the page's reply to a message sent with {@link WebViewJavascriptBridge#send(String, CallBackFunction)}.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
