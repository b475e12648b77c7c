/*
 * Sends three room-control requests for a roomId: close, pause and cancel-pause. Each runs through
 * the shared Retrofit client, with the network call on the io scheduler and the result delivered
 * on the Android main thread. Each request subscribes its own observer, which keeps the api
 * instance, the context, the roomId and any caller callback. The observer then passes the response
 * to TokenManager.dealStatus together with a RequestListener. That listener's onRequest re-runs
 * the same public method with the saved arguments, and its onSuccess reports to the caller's
 * PauseLiveRoomCallback; close has no caller callback and reports nothing.
 */
package com.fenvino.livebroadcast.follow;

import android.content.Context;

import com.fenvino.android.entity.LiveRoomEntity;
import com.fenvino.android.callback.RequestListener;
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
 * 直播间相关接口 比如关闭、暂停直播间等接口
 */
public class LiveRoomApi {

    /**
     * 关闭直播间接口
     */
    public void closeLiveStream(Context context, String roomId) {
        // getBaseData fills the common request fields under the given type string, and its return
        // value replaces the map, so roomId has to be put after this call, onto the returned map.
        Map<String, String> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map, "fenvino_service_live_live_closeLive");
        map.put("roomId", roomId);
        // A new observer is built on every call, so a repeated request gets fresh state instead of
        // reusing the earlier observer.
        RetrofitClient.getInstance().create(LiveApi.class)
                .fenvino_service_live_live_closeLive(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CloseLiveObserver(this, context, roomId));

    }

    /**
     * 关闭直播间接口的观察者
     */
    class CloseLiveObserver extends MylObserver<LiveRoomEntity, MRequest> {

        /**
         * These fields are kept so that CloseLiveRetryCallback can call closeLiveStream again with
         * the same context and roomId.
         */
        private final LiveRoomApi liveRoomApi;
        private final Context context;
        private final String roomId;

        CloseLiveObserver(LiveRoomApi liveRoomApi, Context context, String roomId) {
            this.liveRoomApi = liveRoomApi;
            this.context = context;
            this.roomId = roomId;

        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }

        @Override
        public void onNext(MbaseResponse<LiveRoomEntity> value) {
            super.onNext(value);
            // Which listener method runs is decided inside dealStatus; for close, onRequest
            // repeats the call and onSuccess does nothing.
            TokenManager.INSTANCE.dealStatus(value, context, new CloseLiveRetryCallback(this));
        }

        @Override
        public MRequest onType() {
            return new MRequest("fenvino_service_live_live_closeLive");
        }
    }

    /**
     * 关闭直播的重试
     */
    class CloseLiveRetryCallback implements RequestListener {
        private final CloseLiveObserver observer;

        CloseLiveRetryCallback(CloseLiveObserver observer) {
            this.observer = observer;
        }

        @Override
        public void onRequest() {
            // Going through the public method means a repeat builds a new parameter map and a new
            // CloseLiveObserver.
            this.observer.liveRoomApi.closeLiveStream(this.observer.context, this.observer.roomId);
        }

        /**
         * Closing returns nothing to any caller, so success needs no action here.
         */
        @Override
        public void onSuccess() {

        }
    }

    /**
     * 暂停直播间
     */
    public void pauseLiveRoom(Context context, String roomId, PauseLiveRoomCallback callback) {
        Map<String, String> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map, "fenvino_service_live_live_pauseLive");
        map.put("roomId", roomId);
        RetrofitClient.getInstance().create(LiveApi.class)
                .fenvino_service_live_live_pauseLive(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PauseLiveObserver(this, context, callback, roomId));
    }


    /**
     * 暂停直播间的观察者
     */
    class PauseLiveObserver extends MylObserver<Object, MRequest> {

        private final LiveRoomApi liveRoomApi;
        private final Context context;
        private final PauseLiveRoomCallback callback;
        private final String roomId;

        PauseLiveObserver(LiveRoomApi liveRoomApi, Context context, PauseLiveRoomCallback callback, String roomId) {
            this.liveRoomApi = liveRoomApi;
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
            // The callback is optional, and a null one drops the report; the throwable is not
            // passed on, because PauseLiveRoomCallback.onError takes no arguments.
            if (callback != null)
                callback.onError();
        }

        @Override
        public void onNext(MbaseResponse<Object> value) {
            super.onNext(value);
            // No response is kept here, unlike cancel-pause, because a pause success is reported
            // without data.
            TokenManager.INSTANCE.dealStatus(value, context, new PauseLiveRetryCallback(this));
        }

        @Override
        public MRequest onType() {
            return new MRequest("fenvino_service_live_live_pauseLive");
        }
    }


    /**
     * 取消暂停直播间
     */
    public void pauseCancelLiveRoom(Context context, String roomId, PauseLiveRoomCallback callback) {
        Map<String, String> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map, "fenvino_service_live_live_cancalPauseLive");
        map.put("roomId", roomId);
        RetrofitClient.getInstance().create(LiveApi.class)
                .fenvino_service_live_live_cancalPauseLive(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancelPauseLiveObserver(this, context, callback, roomId));
    }

    /**
     * 取消暂停直播间的观察者
     */
    class CancelPauseLiveObserver extends MylObserver<LiveRoomEntity, MRequest> {

        private final LiveRoomApi liveRoomApi;
        private final Context context;
        private final PauseLiveRoomCallback callback;
        private final String roomId;

        CancelPauseLiveObserver(LiveRoomApi liveRoomApi, Context context, PauseLiveRoomCallback callback, String roomId) {
            this.liveRoomApi = liveRoomApi;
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
            if (callback != null)
                callback.onError();
        }

        @Override
        public void onNext(MbaseResponse<LiveRoomEntity> value) {
            super.onNext(value);
            // The response goes to the listener so that its onSuccess can pass the returned
            // LiveRoomEntity on to the caller.
            TokenManager.INSTANCE.dealStatus(value, context, new CancelPauseLiveRetryCallback(this, value));
        }

        @Override
        public MRequest onType() {
            return new MRequest("fenvino_service_live_live_cancalPauseLive");
        }
    }

    /**
     * 暂停重试
     */
    class PauseLiveRetryCallback implements RequestListener {
        private final PauseLiveObserver observer;

        PauseLiveRetryCallback(PauseLiveObserver observer) {
            this.observer = observer;
        }

        @Override
        public void onRequest() {
            // The same callback is passed along, so the caller hears from whichever attempt
            // finishes last.
            this.observer.liveRoomApi.pauseLiveRoom(this.observer.context, this.observer.roomId, this.observer.callback);
        }

        @Override
        public void onSuccess() {
            if (this.observer.callback != null) {
                // Pause succeeds with a null entity; code that shares one PauseLiveRoomCallback
                // between pause and cancel-pause must accept null here.
                this.observer.callback.onSuccess(null);
            }
        }
    }

    /**
     * 取消暂停重试
     */
    class CancelPauseLiveRetryCallback implements RequestListener {
        private final CancelPauseLiveObserver observer;
        /**
         * This is a raw type, holding the MbaseResponse<LiveRoomEntity> from
         * CancelPauseLiveObserver.onNext, so onSuccess casts its data back.
         */
        private final MbaseResponse response;

        CancelPauseLiveRetryCallback(CancelPauseLiveObserver observer, MbaseResponse response) {
            this.observer = observer;
            this.response = response;
        }

        @Override
        public void onRequest() {
            this.observer.liveRoomApi.pauseCancelLiveRoom(this.observer.context, this.observer.roomId, this.observer.callback);
        }

        @Override
        public void onSuccess() {
            // When the response carries no data, this path calls neither onSuccess nor onError on
            // the caller.
            if (this.observer.callback != null && response.getData() != null) {
                this.observer.callback.onSuccess((LiveRoomEntity) response.getData());
            }
        }
    }


    /**
     * Shared by pauseLiveRoom and pauseCancelLiveRoom: onSuccess gets null after a pause and a
     * non-null entity after a cancel-pause.
     */
    public interface PauseLiveRoomCallback {
        void onSuccess(LiveRoomEntity entity);

        void onError();
    }

}
