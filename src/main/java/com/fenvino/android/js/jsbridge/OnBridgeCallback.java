/*
 * Single-method callback that receives one string of data.
 */
package com.fenvino.android.js.jsbridge;

public interface OnBridgeCallback {
    void onCallBack(String data);
}
