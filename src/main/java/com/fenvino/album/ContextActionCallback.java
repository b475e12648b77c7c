/*
 * Callback that receives a Context together with the result data of type T.
 */
package com.fenvino.album;

import android.content.Context;

public interface ContextActionCallback<T> {
    void onAction(Context mContext, T data);
}
