/*
 * Link tap callbacks; of the two, LinkSpan calls url, with the span's stored url.
 */
package me.fenvino.android.widget.textspanlib.listener;

import android.view.View;

public interface SpanUrlCallBack {
    void url(View view, String url);

    void phone(View view, String phone);
}
