/*
 * Success callback for a recommendation commit: onSuccess applies the observer's chosen option
 * through SettingRecommendDialog.checkedPrivacy, and onRequest is empty.
 */
package com.fenvino.android.dialog;

import com.fenvino.android.callback.RequestListener;

class RecommendCommitCallback implements RequestListener{
    final RecommendCommitObserver observer;

    RecommendCommitCallback(RecommendCommitObserver observer) {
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
