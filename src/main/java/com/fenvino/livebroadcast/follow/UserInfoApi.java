/*
 * Fetches one user's profile by id and passes it to a callback. getMeDataAndSave sends the id as a
 * one-element searchUserIds list with searchType "edu&capacity", runs the call on the io scheduler
 * and observes on the main thread. The response data is a map keyed by user id. The observer hands
 * the response to TokenManager.dealStatus with a listener that either repeats the request or picks
 * out the entry for the requested id and delivers it.
 */
package com.fenvino.livebroadcast.follow;

import android.content.Context;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.UserInfo;
import com.fenvino.android.network.api.SpaceApi;
import com.fenvino.android.utils.TokenManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;

public class UserInfoApi {
    public void getMeDataAndSave(Context context, String userId, UserInfoCallback callback) {
        //如果userId为空 则直接返回 不请求用户数据
        if (StringUtils.isTrimEmpty(userId)) {
            // A blank id ends the call here without any request, and the callback is not invoked.
            return;
        }
        List<String> userIds = new ArrayList<>();
        userIds.add(userId);
        // Object values are needed because searchUserIds is a list; this getBaseData overload
        // takes no type, so the type is put into the map directly.
        Map<String, Object> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map);
        map.put("type", "fenvino_service_account_getUserInfo");
        // Only this single id is sent, and onSuccess later looks up exactly this id in the
        // returned map.
        map.put("searchUserIds", userIds);
        map.put("searchType", "edu&capacity");
        RetrofitClient.getInstance().create(SpaceApi.class)
                .fenvino_service_account_getUserInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserInfoObserver(this, context, userId, callback));
    }

    /**
     * Has only a success method, so a request that fails or finds no entry produces no call at
     * all.
     */
    public interface UserInfoCallback {
        void onSuccess(UserInfo userInfo);
    }

    class UserInfoObserver extends MylObserver<Map<String, UserInfo>, MRequest> {

        private final UserInfoApi userInfoApi;
        private final Context context;
        private final String userId;
        private final UserInfoCallback callback;

        UserInfoObserver(UserInfoApi userInfoApi, Context context, String userId, UserInfoCallback callback) {
            this.userInfoApi = userInfoApi;
            this.context = context;
            this.userId = userId;
            this.callback = callback;
        }


        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }

        /**
         * Left empty and does not call super.onComplete, while onError and onSubscribe do delegate
         * to the superclass.
         */
        @Override
        public void onComplete() {
        }

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
        }

        @Override
        public void onNext(MbaseResponse<Map<String, UserInfo>> value) {
            super.onNext(value);
            TokenManager.INSTANCE.dealStatus(value, context, new UserInfoRetryCallback(this, value));
        }

        @Override
        public MRequest onType() {
            return new MRequest("fenvino_service_account_getUserInfo");
        }
    }

    class UserInfoRetryCallback implements RequestListener {
        private final UserInfoObserver observer;
        /**
         * This is a raw type, so onSuccess casts its data back to Map<String, UserInfo>.
         */
        private final MbaseResponse value;

        UserInfoRetryCallback(UserInfoObserver observer, MbaseResponse value) {
            this.observer = observer;
            this.value = value;
        }

        @Override
        public void onRequest() {
            this.observer.userInfoApi.getMeDataAndSave(this.observer.context, this.observer.userId, this.observer.callback);
        }

        @Override
        public void onSuccess() {
            if (this.value.getData() != null) {
                // Only the entry under the requested id is used: with request id "42", a returned
                // map without the key "42" gives null here, and the callback is skipped.
                UserInfo userInfo = ((Map<String, UserInfo>) this.value.getData()).get(this.observer.userId);
                if (userInfo != null) {
                    if (this.observer.callback != null) {
                        this.observer.callback.onSuccess(userInfo);
                    }
                }
            }
        }
    }
}
