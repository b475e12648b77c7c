/*
 * Reacts to TokenManager.dealStatus for a cancel-reservation response. onRequest repeats the
 * cancel through the observer's manager with the same context, room id and callback. onSuccess
 * notifies the callback when one was supplied.
 */
package com.fenvino.livebroadcast.follow;

import com.fenvino.android.callback.RequestListener;

class AppointmentCancelCallback implements RequestListener {
    final AppointmentCancelObserver observer;

    AppointmentCancelCallback(AppointmentCancelObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.manager.appointmentUnLive(observer.context, observer.roomId, observer.callback);
    }

    @Override
    public void onSuccess() {
        if (observer.callback != null) {
            observer.callback.onSuccess();
        }
    }
}
