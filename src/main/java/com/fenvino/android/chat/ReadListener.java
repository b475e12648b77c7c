/*
 * Single-method callback that receives one int value.
 */
package com.fenvino.android.chat;

public interface ReadListener {
    void noRead(int i);
}
