/*
 * Callback given to TokenManager.dealStatus for a class member page: onRequest repeats
 * getClassMember with the observer's saved orgId and sortValue, and onSuccess passes the saved
 * response to dealGetMemberResult.
 */
package com.fenvino.android.ui.tribe;

import com.fenvino.android.callback.RequestListener;

import me.fenvino.android.http.MbaseResponse;

class ClassMemberCallback implements RequestListener {
    final ClassMemberObserver observer;
    final MbaseResponse response;

    ClassMemberCallback(ClassMemberObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.activity.getClassMember(observer.parentId, observer.sortValue);
    }

    @Override
    public void onSuccess() {
        observer.activity.dealGetMemberResult(response, observer.parentId, observer.sortValue);
    }
}
