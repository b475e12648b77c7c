/*
 * Used by ListObserver for one list response. onRequest repeats the list request with the same
 * load type, and onSuccess hands the stored response to dealData, which replaces or appends rows.
 */
package com.fenvino.android.ui.resume;

import com.fenvino.android.callback.RequestListener;

import me.fenvino.android.http.MbaseResponse;

class ListCallback implements RequestListener {
    final ListObserver observer;
    final MbaseResponse body;

    ListCallback(ListObserver listObserver, MbaseResponse body) {
        this.observer = listObserver;
        this.body = body;
    }

    @Override
    public void onRequest() {
        //重新发起请求
        observer.activity.getCertificate(observer.loadType);
    }

    @Override
    public void onSuccess() {
        observer.activity.dealData(body, observer.loadType);
    }
}
