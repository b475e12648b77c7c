package com.fenvino.android.callback;

import com.fenvino.android.entity.NotifyExceptionEntity;

/**
 * A RequestListener that keeps the response it was made for, with hooks for a failed request
 * and for an exception notice.
 */
public abstract class CallBackListener<T> implements RequestListener {

    protected final T response;

    public CallBackListener(T response) {
        this.response = response;
    }

    @Override
    public void onRequest() {
    }

    @Override
    public abstract void onSuccess();

    public void onError() {
    }

    public void onNotify(NotifyExceptionEntity data) {
    }
}
