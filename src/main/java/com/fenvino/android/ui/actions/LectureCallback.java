package com.fenvino.android.ui.actions;

import com.fenvino.android.callback.RequestListener;

import me.fenvino.android.http.MbaseResponse;

/**
 * Passed to TokenManager.dealStatus. onRequest re-issues getLectureData with the same load type;
 * onSuccess passes the stored response to dealData.
 */
class LectureCallback implements RequestListener {
    final LectureObserver observer;
    final MbaseResponse response;

    LectureCallback(LectureObserver lectureObserver, MbaseResponse mbaseResponse) {
        this.observer = lectureObserver;
        this.response = mbaseResponse;
    }

    @Override
    public void onRequest() {
        observer.activity.getLectureData(observer.loadType);
    }

    @Override
    public void onSuccess() {
        observer.activity.dealData(response, observer.loadType);
    }
}
