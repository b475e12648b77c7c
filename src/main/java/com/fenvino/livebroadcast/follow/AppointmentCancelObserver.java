/*
 * Receives the result of the cancel-reservation request started by
 * LiveAppointmentManager.appointmentUnLive. Each response goes to TokenManager.dealStatus together
 * with an AppointmentCancelCallback, which either re-issues the same cancel or reports success. A
 * stream error calls onError on the caller's callback when one was given. The fields are
 * package-visible and final so that callback can reuse the manager, context, room id and callback
 * for the repeat.
 */
package com.fenvino.livebroadcast.follow;

import android.content.Context;

import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

/**
 * 取消预约直播事件接收
 *
 *
 */
class AppointmentCancelObserver extends MylObserver<Object, MRequest> {
    final LiveAppointmentManager manager;
    final Context context;
    final LiveAppointmentManager.AppointmentCallback callback;
    final String roomId;

    AppointmentCancelObserver(LiveAppointmentManager manager, Context context, LiveAppointmentManager.AppointmentCallback callback, String roomId) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
        this.roomId = roomId;
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (callback != null) {
            callback.onError();
        }
    }

    @Override
    public void onNext(MbaseResponse<Object> mbaseResponse) {
        super.onNext(mbaseResponse);
        TokenManager.INSTANCE.dealStatus(mbaseResponse, context, new AppointmentCancelCallback(this));
    }

    @Override
    public MRequest onType() {
        // The tag names the same service as the parameters built in appointmentUnLive.
        return new MRequest("fenvino_service_live_reservation_cancel");
    }
}
