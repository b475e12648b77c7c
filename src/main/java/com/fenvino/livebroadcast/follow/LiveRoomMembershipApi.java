/*
 * Sends join and exit requests for a live room by roomId through the shared Retrofit client, with
 * the call on the io scheduler and results observed on the main thread. Each request subscribes an
 * observer that stores the api, the context, the roomId and the caller's callback. The observer
 * passes the response to TokenManager.dealStatus with a RequestListener. Its onRequest repeats the
 * public method, and its onSuccess reports to the JoinLiveRoomCallback. Join hands back the
 * returned LiveRoomEntity with its description and roomId filled in, while exit reports success
 * with null.
 */
package com.fenvino.livebroadcast.follow;

import android.content.Context;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.LiveRoomEntity;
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
import me.fenvino.android.utils.StringUtils;

/**
 * 用户加入退出直播间相关接口
 */
public class LiveRoomMembershipApi {

    /**
     * 加入直播间接口
     */
    public void joinLiveRoom(Context context, String roomId, JoinLiveRoomCallback callback) {
        Map<String, String> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map, "fenvino_service_live_live_joinLiveRoom");
        map.put("roomId", roomId);
        RetrofitClient.getInstance().create(LiveApi.class)
                .fenvino_service_live_live_joinLiveRoom(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JoinLiveRoomObserver(this, context, callback, roomId));

    }

    /**
     * 加入直播间接口的观察者
     */
    class JoinLiveRoomObserver extends MylObserver<LiveRoomEntity, MRequest> {

        /**
         * These fields are kept so the retry listener can call joinLiveRoom again with identical
         * arguments and the same caller callback.
         */
        private final LiveRoomMembershipApi membershipApi;
        private final Context context;
        private final String roomId;
        private final JoinLiveRoomCallback callback;

        JoinLiveRoomObserver(LiveRoomMembershipApi api, Context context, JoinLiveRoomCallback callback, String roomId) {
            this.membershipApi = api;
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
            // Errors are reported without the throwable, and only when a callback was given.
            if (callback != null)
                callback.onError();
        }

        @Override
        public void onNext(MbaseResponse<LiveRoomEntity> value) {
            super.onNext(value);
            //如果data的值不为空，且status为1 则把status设置为0处理
            if (value != null && value.getData() != null && "1".equals(value.getStatus())) {
                // The rewrite happens only when data is present, so for example status "1" with a
                // room entity reaches dealStatus as "0", while status "1" with null data arrives
                // unchanged.
                value.setStatus("0");
            }
            // Unlike every other request in these classes, join calls the longer dealStatus
            // overload, with the extra arguments false, 0, false and false.
            TokenManager.INSTANCE.dealStatus(value, context, false, 0, new JoinLiveRoomRetryCallback(
                    this, value), false, false);
        }

        @Override
        public MRequest onType() {
            return new MRequest("fenvino_service_live_live_joinLiveRoom");
        }
    }

    /**
     * 加入直播间接口重试
     */
    class JoinLiveRoomRetryCallback implements RequestListener {
        private final JoinLiveRoomObserver observer;
        /**
         * This is a raw response that already carries any status rewrite from onNext; its data is
         * cast back to LiveRoomEntity below.
         */
        private final MbaseResponse response;

        JoinLiveRoomRetryCallback(JoinLiveRoomObserver observer, MbaseResponse response) {
            this.observer = observer;
            this.response = response;
        }

        @Override
        public void onRequest() {
            this.observer.membershipApi.joinLiveRoom(this.observer.context, this.observer.roomId, this.observer.callback);
        }

        @Override
        public void onSuccess() {
            if (this.observer.callback != null) {
                // The top-level desc is copied onto the entity, and an empty roomId is replaced by
                // the id that was requested, so the caller gets an entity that names the room it
                // asked for.
                if (this.response.getData() != null) {
                    ((LiveRoomEntity) this.response.getData()).setDesc(this.response.getDesc());
                    //当没有传递值过来 自己把它设置进去
                    if (StringUtils.isEmpty(((LiveRoomEntity) this.response.getData()).getRoomId())) {
                        ((LiveRoomEntity) this.response.getData()).setRoomId(this.observer.roomId);
                    }
                }
                // This line runs even when data is null, so onSuccess can receive null after a
                // join.
                this.observer.callback.onSuccess((LiveRoomEntity) this.response.getData());
            }
        }
    }


    /**
     * 加入直播间回调
     */
    public interface JoinLiveRoomCallback {
        /**
         * Receives the filled-in entity after a join, which may be null, and null after an exit.
         */
        void onSuccess(LiveRoomEntity entity);

        void onError();
    }

    /**
     * 退出直播间
     */
    public void quitLiveRoom(Context context, String roomId, JoinLiveRoomCallback callback) {
        Map<String, String> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map, "fenvino_service_live_live_exitLiveRoom");
        map.put("roomId", roomId);
        RetrofitClient.getInstance().create(LiveApi.class)
                .fenvino_service_live_live_exitLiveRoom(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuitLiveRoomObserver(this, context, callback, roomId));
    }

    /**
     * 退出直播间的观察者
     */
    class QuitLiveRoomObserver extends MylObserver<Object, MRequest> {

        private final LiveRoomMembershipApi membershipApi;
        private final Context context;
        private final String roomId;
        private final JoinLiveRoomCallback callback;

        QuitLiveRoomObserver(LiveRoomMembershipApi api, Context context, JoinLiveRoomCallback callback,
                             String roomId) {
            this.membershipApi = api;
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
            // The exit request reuses JoinLiveRoomCallback, and errors again carry no detail.
            if (callback != null) {
                callback.onError();
            }
        }

        @Override
        public void onNext(MbaseResponse<Object> value) {
            super.onNext(value);
            TokenManager.INSTANCE.dealStatus(value, context, new QuitLiveRoomRetryCallback(this));
        }

        @Override
        public MRequest onType() {
            return new MRequest("fenvino_service_live_live_exitLiveRoom");
        }
    }

    /**
     * 退出直播间的重试
     */
    class QuitLiveRoomRetryCallback implements RequestListener {
        private final QuitLiveRoomObserver observer;

        QuitLiveRoomRetryCallback(QuitLiveRoomObserver observer) {
            this.observer = observer;
        }

        @Override
        public void onRequest() {
            // Re-runs quitLiveRoom with the saved roomId and callback, which builds a new map and
            // a new observer.
            this.observer.membershipApi.quitLiveRoom(this.observer.context, this.observer.roomId, this.observer.callback);
        }

        @Override
        public void onSuccess() {
            if (this.observer.callback != null) {
                // Exit has no payload to report, so success is signalled with null.
                this.observer.callback.onSuccess(null);
            }
        }
    }
}
