package com.fenvino.album;

import androidx.annotation.NonNull;

/**
 * Receives the result of a pick: the files the user had checked when he finished.
 */
public interface ActionCallback<T> {

    void onAction(@NonNull T result);
}
