/*
 * Minimal view of a web view: loading a URL and exposing its Context.
 */
package com.fenvino.android.js.jsbridge;

import android.content.Context;

public interface IWebView {

    void loadUrl(String url);

    Context getContext();
}
