/*
 * Retry and success listener for a browse-task reply. Its onRequest calls browseCommit again with
 * the same applet id and callback, and its onSuccess reports "0" to the caller.
 */
package com.fenvino.android.api2;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.event.ActionPayload;

import me.fenvino.android.bus.RxBus;

class BrowseRetryCallback implements RequestListener {
    final BrowseObserver observer;

    BrowseRetryCallback(BrowseObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.api.browseCommit(observer.context, observer.appletId, observer.callback);
    }

    @Override
    public void onSuccess() {
        if (null != observer.callback) observer.callback.onSuccess("0");
        // The event is posted even when no callback was given, with an empty payload string.
        RxBus.getDefault().post(new ActionPayload("ACTION_TODAY_TASK_BROWSE", ""));
    }
}
