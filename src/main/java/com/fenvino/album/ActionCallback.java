package com.fenvino.album;

import androidx.annotation.NonNull;

/**
 * Single-method callback. The data parameter is declared non-null, so callers must not pass null.
 */
public interface ActionCallback<T> {
    void onAction(@NonNull T data);
}
