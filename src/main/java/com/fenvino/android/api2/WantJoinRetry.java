/*
 * Listener for the add result: onRequest calls want again with the stored context, resId, type and
 * callback, and onSuccess notifies the callback when it is non-null.
 */
package com.fenvino.android.api2;

import com.fenvino.android.callback.RequestListener;

class WantJoinRetry implements RequestListener {
    final WantJoinObserver observer;

    WantJoinRetry(WantJoinObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.api.want(observer.context,observer.resId,observer.wantojoinType,observer.callback);
    }

    @Override
    public void onSuccess() {
        if (observer.callback!=null){
            observer.callback.onSuccess();
        }
    }
}
