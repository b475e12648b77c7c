/*
 * Reacts to TokenManager.dealStatus for a reservation response. onRequest repeats the reservation
 * through the observer's manager with the same context, room id and callback. onSuccess notifies
 * the callback when one was supplied.
 */
package com.fenvino.livebroadcast.follow;

import com.fenvino.android.callback.RequestListener;

class AppointmentLiveCallback implements RequestListener {
    final AppointmentLiveObserver observer;

    AppointmentLiveCallback(AppointmentLiveObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.manager.appointmentLive(observer.context, observer.roomId, observer.callback);
    }

    @Override
    public void onSuccess() {
        if (observer.callback != null) {
            observer.callback.onSuccess();
        }
    }
}
