/*
 * Listener handed to TokenManager.dealStatus after an identity edit; its onSuccess marks the
 * edited entity checked in MyIdentityActivity, and its onRequest does nothing.
 */
package com.fenvino.android.ui.setting;

import com.fenvino.android.callback.RequestListener;

class EditIdentityCallback implements RequestListener {

    final EditIdentityObserver observer;

    EditIdentityCallback(EditIdentityObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onSuccess() {
        observer.activity.checkedIdentity(observer.entity);
    }
}
