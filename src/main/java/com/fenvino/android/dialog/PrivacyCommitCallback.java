/*
 * Relays a successful privacy commit back to its dialog: onSuccess marks the observer's chosen
 * entry checked, and onRequest does nothing.
 */
package com.fenvino.android.dialog;

import com.fenvino.android.callback.RequestListener;

class PrivacyCommitCallback implements RequestListener{
    final PrivacyCommitObserver observer;

    PrivacyCommitCallback(PrivacyCommitObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onSuccess() {
        observer.dialog.checkedPrivacy(observer.entity);
    }

    @Override
    public void onRequest() {

    }
}
