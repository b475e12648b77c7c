/*
 * Sends reservation and cancellation requests for a live room. Each method adds the room id to the
 * service's base parameters, runs the call on the io scheduler and delivers results on the main
 * thread. It subscribes an observer that carries this manager, so a repeated request goes back
 * through the same method. The outcome reaches the AppointmentCallback, which may be null.
 */
package com.fenvino.livebroadcast.follow;

import android.content.Context;

import com.fenvino.android.network.api.LiveApi;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.RetrofitClient;

public class LiveAppointmentManager {
    /**
     * 预约、取消预约直播回调
     *
     */
    public interface AppointmentCallback {
        /**
         * Called once TokenManager.dealStatus reports success for the response.
         */
        void onSuccess();

        /**
         * Called from the observer's onError when the request stream fails.
         */
        void onError();
    }

    public void appointmentLive(Context context, String roomId, AppointmentCallback callback) {
        Map<String, String> params = new HashMap<>();
        // getBaseData receives the service name, and roomId is added to the map it returns.
        params = RetrofitClient.getBaseData(params, "fenvino_service_live_reservation_add");
        params.put("roomId", roomId);
        RetrofitClient.getInstance().create(LiveApi.class)
                .fenvino_service_live_reservation_add(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppointmentLiveObserver(this,context, callback, roomId));
    }

    /**
     * 取消预约直播
     */
    public void appointmentUnLive(Context context, String roomId, AppointmentCallback callback) {
        Map<String, String> params = new HashMap<>();
        params = RetrofitClient.getBaseData(params, "fenvino_service_live_reservation_cancel");
        params.put("roomId", roomId);
        RetrofitClient.getInstance().create(LiveApi.class)
                .fenvino_service_live_reservation_cancel(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppointmentCancelObserver(this,context, callback, roomId));
    }

}
