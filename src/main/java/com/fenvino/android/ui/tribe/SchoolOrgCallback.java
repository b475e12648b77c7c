/*
 * Callback given to TokenManager.dealStatus for an org list: onRequest repeats getData with the
 * observer's saved list and levels, and onSuccess passes the saved response to dealGetDataResult
 * to fill that list.
 */
package com.fenvino.android.ui.tribe;

import com.fenvino.android.callback.RequestListener;

import me.fenvino.android.http.MbaseResponse;

class SchoolOrgCallback implements RequestListener {
    final SchoolOrgObserver observer;
    final MbaseResponse response;

    SchoolOrgCallback(SchoolOrgObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.activity.getData(observer.list, observer.level, observer.childLevel);
    }

    @Override
    public void onSuccess() {
        observer.activity.dealGetDataResult(response, observer.list, observer.level, observer.childLevel);
    }
}
