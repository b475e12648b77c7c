/*
 * Receives the tapped view and its UserModel; ClickUserSpan calls it only when it is non-null.
 */
package me.fenvino.android.widget.textspanlib.listener;

import android.view.View;

import me.fenvino.android.widget.textspanlib.model.UserModel;

public interface SpanAtUserCallBack {
    void onClick(View view, UserModel userModel);
}
