/*
 * Callback given to TokenManager.dealStatus for a member page inside the tree: onRequest repeats
 * getPerson with the observer's saved list, parent id, level and sortValue, and onSuccess passes
 * the saved response to dealGetPersonResult.
 */
package com.fenvino.android.ui.tribe;

import com.fenvino.android.callback.RequestListener;

import me.fenvino.android.http.MbaseResponse;

class ClassPersonCallback implements RequestListener {
    final ClassPersonObserver observer;
    final MbaseResponse response;

    ClassPersonCallback(ClassPersonObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.activity.getPerson(observer.list, observer.parentId, observer.level, observer.sortValue);
    }

    @Override
    public void onSuccess() {
        observer.activity.dealGetPersonResult(response, observer.list, observer.parentId, observer.level, observer.sortValue);
    }
}
