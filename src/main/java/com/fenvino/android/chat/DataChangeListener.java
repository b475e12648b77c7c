/*
 * Callback passed a string key through onDataChanged, kept by MessageListenerRegistry.
 */
package com.fenvino.android.chat;

public interface DataChangeListener {

    void onDataChanged(String key);
}
