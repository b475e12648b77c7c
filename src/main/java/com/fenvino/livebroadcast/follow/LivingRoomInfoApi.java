/*
 * Looks up live room information for a user. The given value is sent as searchUserId, the call
 * runs on the io scheduler and results arrive on the main thread. The observer passes each
 * response to TokenManager.dealStatus with a listener that either repeats the lookup with the same
 * id and callback or hands the LivingRoomInfo to the caller.
 */
package com.fenvino.livebroadcast.follow;

import android.content.Context;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.LivingRoomInfo;
import com.fenvino.android.network.api.LiveApi;
import com.fenvino.android.utils.TokenManager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;

/**
 * 获取直播间信息
 */
public class LivingRoomInfoApi {

    /**
     * 通过 传递的用户id来获取直播间的信息
     */
    public void getUserLivingRoomInfo(Context context, String value, LivingRoomInfoCallback callback) {
        Map<String, String> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map, "fenvino_service_live_live_getUserLivingRoomInfo");
        // The parameter named value is sent as searchUserId and stored under that name in the
        // observer, so that a repeat sends the same id.
        map.put("searchUserId", value);
        RetrofitClient.getInstance().create(LiveApi.class)
                .fenvino_service_live_live_getUserLivingRoomInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LivingRoomInfoObserver(this, context, callback, value));
    }

    /**
     * 通过 传递的值来获取直播间的信息的观察者
     */
    class LivingRoomInfoObserver extends MylObserver<LivingRoomInfo, MRequest> {

        private final LivingRoomInfoApi livingRoomInfoApi;
        private final Context context;
        private final String searchUserId;
        private final LivingRoomInfoCallback callback;

        LivingRoomInfoObserver(LivingRoomInfoApi livingRoomInfoApi, Context context, LivingRoomInfoCallback callback, String searchUserId) {
            this.livingRoomInfoApi = livingRoomInfoApi;
            this.context = context;
            this.callback = callback;
            this.searchUserId = searchUserId;
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The callback may be null, and errors reach it without the throwable.
            if (this.callback != null)
                this.callback.onError();
        }

        @Override
        public void onNext(MbaseResponse<LivingRoomInfo> value) {
            super.onNext(value);
            // The response is captured here so the listener can deliver its data once dealStatus
            // calls onSuccess.
            TokenManager.INSTANCE.dealStatus(value, context, new LivingRoomInfoRetryCallback(this, value));
        }

        @Override
        public MRequest onType() {
            return new MRequest("fenvino_service_live_live_getUserLivingRoomInfo");
        }
    }

    class LivingRoomInfoRetryCallback implements RequestListener {
        private final LivingRoomInfoObserver observer;
        private final MbaseResponse response;

        LivingRoomInfoRetryCallback(LivingRoomInfoObserver observer, MbaseResponse response) {
            this.observer = observer;
            this.response = response;
        }

        @Override
        public void onRequest() {
            // A repeat goes through the public method, so it builds a new parameter map and a new
            // observer while keeping the same callback.
            this.observer.livingRoomInfoApi.getUserLivingRoomInfo(this.observer.context, this.observer.searchUserId, this.observer.callback);
        }

        @Override
        public void onSuccess() {
            // When data is null, the caller hears neither onSuccess nor onError from this path.
            if (this.observer.callback != null && this.response.getData() != null) {
                this.observer.callback.onSuccess((LivingRoomInfo) this.response.getData());
            }
        }
    }

    /**
     * Through the shown code, onSuccess only ever receives non-null info.
     */
    public interface LivingRoomInfoCallback {
        void onSuccess(LivingRoomInfo entity);

        void onError();
    }
}
