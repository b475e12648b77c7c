/*
 * Carries TokenManager.dealStatus results back to the fragment: onRequest repeats the applet-list
 * request with the observer's stored type, and onSuccess hands the saved response to dealBottom.
 */
package com.fenvino.android.ui.main;

import com.fenvino.android.callback.RequestListener;

import me.fenvino.android.http.MbaseResponse;

class AppletStatusCallback implements RequestListener {

    final AppletListObserver observer;
    /**
     * Response captured at construction and rendered later in onSuccess.
     */
    final MbaseResponse response;

    AppletStatusCallback(AppletListObserver listObserver,
                         MbaseResponse mbaseResponse) {
        this.observer = listObserver;
        this.response = mbaseResponse;
    }


    @Override
    public void onRequest() {
        observer.fragment.getAppetList(observer.type);
    }

    @Override
    public void onSuccess() {
        // dealBottom shows the no-data state for a response with null data.
        observer.fragment.dealBottom(response);
    }
}
