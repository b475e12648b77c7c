/*
 * Wraps three popup-recommendation requests and keeps their results in static fields shared across
 * the app. liveRecommend stores a single entity in recommendEntity; recommendPop stores a list in
 * recommendList and then preloads its videos; recommendNoPop sends the isShow choice and, on
 * success, copies it into popupNoShowFlag. Each request runs on the io scheduler, is observed on
 * the main thread, and passes its response to TokenManager.dealStatus with a RequestListener.
 * Results reach the caller only through that listener's onSuccess or through
 * LiveRecommendListener.onError, and the two recommend requests also report onError directly when
 * the status is neither "0" nor "2".
 */
package com.fenvino.android.api2;

import android.content.Context;
import android.util.Log;

import com.fenvino.android.app.AppApplication;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.LiveRecommedEntity;
import com.fenvino.android.network.api.ScanRecommendApi;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ThreadUtils;

public class LiveRecommendRepository {
    /**
     * Starts at "1" and changes only in the popupNoShow success callback.
     */
    public static String popupNoShowFlag = "1"; //是否需要弹窗
    /**
     * Replaced as a whole by recommendPop's callback when the response carries a non-null list;
     * preLoadVideoData reads it.
     */
    public static List<LiveRecommedEntity> recommendList;//直播间推荐列表
    public static LiveRecommedEntity recommendEntity; //直播间推荐

    /**
     * Walks recommendList and, for entries with popupType "1" and a non-blank video path, asks the
     * shared proxy to preload that path appended to the media base URL, with 20 as the second
     * argument. The base URL comes from the system property gateway.media.url, or else a built-in
     * default. Entries of other types, blank paths, and a null or empty list are all skipped.
     */
    private void preLoadVideoData() {
        if (recommendList != null && recommendList.size() > 0) {
            for (LiveRecommedEntity entity : recommendList) {
                if ("1".equals(entity.getPopupType())) {
                    if (StringUtils.isTrimEmpty(entity.getVideoPath())) {
                        continue;
                    }
                    Log.d("info", "cache===recommend");
                    AppApplication.ProxyProvider.INSTANCE.getProxy(BaseApplication.getInstance())
                            .preLoad(System.getProperty("gateway.media.url", "https://img.videoapp.example/v1/AUTH_ACCOUNT_ID_PLACEHOLDER/") + entity.getVideoPath(), 20);

                }
            }
        }

    }

    /**
     * Sends only the base parameters for the liveRecommend type; the observer stores the result in
     * recommendEntity.
     */
    public void liveRecommend(Context context, LiveRecommendRepository.LiveRecommendListener listener) {
        Map<String, String> baseMap = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_config_app_liveRecommend");
        RetrofitClient.getInstance().create(ScanRecommendApi.class)
                .fenvino_pass_config_app_liveRecommend(baseMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveRecommendObserver(this, context, listener));
    }

  
    /**
     * isShow is sent as given and kept by the observer, so a retry resends the same value and a
     * success copies it into popupNoShowFlag.
     */
    public void recommendNoPop(Context context, String isShow, LiveRecommendRepository.LiveRecommendListener listener) {
        Map<String, String> baseMap = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_config_popupNoShow");
        baseMap.put("isShow", isShow);
        RetrofitClient.getInstance().create(ScanRecommendApi.class)
                .fenvino_pass_config_popupNoShow(baseMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RecommendNoPopObserver(this, context, isShow, listener));
    }

   
    /**
     * Uses an anonymous observer. Its dealStatus callback stores the list and starts preloading,
     * while the status check after dealStatus can report onError separately.
     */
    public void recommendPop(Context context, LiveRecommendRepository.LiveRecommendListener listener) {
        Map<String, String> baseMap = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_pass_config_popupRecommend");
        RetrofitClient.getInstance().create(ScanRecommendApi.class)
                .fenvino_service_pass_config_popupRecommend(baseMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<LiveRecommedEntity>, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<List<LiveRecommedEntity>> listMbaseResponse) {
                        super.onNext(listMbaseResponse);
                        // Passes the context, true, 1000, the callback, true and false, the same
                        // arguments the liveRecommend observer uses. onRequest is empty, so no
                        // retry is issued from here.
                        TokenManager.INSTANCE.dealStatus(listMbaseResponse, context, true, 1000, new RequestListener() {
                            @Override
                            public void onRequest() {

                            }

                            @Override
                            public void onSuccess() {
                                if (listMbaseResponse.getData() != null) {
                                    recommendList = listMbaseResponse.getData();
                                    // Posted to the main thread through ThreadUtils, after
                                    // recommendList has been assigned, so preloading sees the new
                                    // list.
                                    ThreadUtils.runInMain(LiveRecommendRepository.this::preLoadVideoData);
                                }
                                // The caller is told of success even when the list is null;
                                // recommendList then keeps its previous value.
                                if (listener != null) {
                                    listener.onSuccess();
                                }
                            }
                        }, true, false);
                        // "0" and "2" count as success. Any other status, for example "3", calls
                        // onError here, independently of the dealStatus callback.
                        boolean isSuccess = StringUtils.equals("0", listMbaseResponse.getStatus()) || StringUtils.equals("2", listMbaseResponse.getStatus());
                        if (!isSuccess && listener != null) {
                            listener.onError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures delivered to the observer reach the caller as onError.
                        super.onError(e);
                        if (listener != null) {
                            listener.onError();
                        }
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_pass_config_popupRecommend");
                    }
                });
    }


    /**
     * Carries no data, so callers read the static fields after onSuccess.
     */
    public interface LiveRecommendListener {
        void onSuccess();

        void onError();
    }

    /**
     * 直播间推荐结果
     */
    class LiveRecommendObserver extends MylObserver<LiveRecommedEntity, MRequest> {

        private final Context context;
        private final LiveRecommendListener listener;

        LiveRecommendObserver(LiveRecommendRepository liveRecommendRepository, Context context, LiveRecommendListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (listener != null) {
                listener.onError();
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
        }

        @Override
        public void onNext(MbaseResponse<LiveRecommedEntity> response) {
            super.onNext(response);
            // dealStatus receives a LiveRecommendCallback holding this response. If it calls
            // onSuccess, a non-null entity replaces recommendEntity and the listener is told.
            TokenManager.INSTANCE.dealStatus(response, context, true, 1000, new LiveRecommendCallback(this, response), true, false);
            // Same status rule as recommendPop: only "0" or "2" avoid the direct onError.
            boolean isSuccess = StringUtils.equals("0", response.getStatus()) || StringUtils.equals("2", response.getStatus());
            if (!isSuccess && listener != null) {
                listener.onError();
            }
        }

        @Override
        public MRequest onType() {
            return new MRequest("fenvino_pass_config_app_liveRecommend");
        }

        class LiveRecommendCallback implements RequestListener {
            private final LiveRecommendObserver observer;
            final MbaseResponse response;

            LiveRecommendCallback(LiveRecommendObserver observer, MbaseResponse response) {
                this.observer = observer;
                this.response = response;
            }

            /**
             * Empty, so this request is never re-sent from the callback.
             */
            @Override
            public void onRequest() {

            }

            @Override
            public void onSuccess() {
                if (response.getData() != null) {
                    // Null data leaves the previous recommendEntity in place, but success is still
                    // reported.
                    recommendEntity = (LiveRecommedEntity) response.getData();
                }
                if (observer.listener != null) {
                    observer.listener.onSuccess();
                }
            }
        }
    }


    /**
     * Unlike the two recommend observers, it raises errors only from onError, never from the
     * status. Its callback retries by sending the request again.
     */
    class RecommendNoPopObserver extends MylObserver<Object, MRequest> {

        final LiveRecommendRepository repository;
        private final Context context;
        private final String isShow;
        private final LiveRecommendListener listener;

        RecommendNoPopObserver(LiveRecommendRepository liveRecommendRepository, Context context, String isShow, LiveRecommendListener listener) {
            this.repository = liveRecommendRepository;
            this.context = context;
            this.isShow = isShow;
            this.listener = listener;
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (listener != null) {
                listener.onError();
            }
        }

        @Override
        public void onNext(MbaseResponse<Object> response) {
            super.onNext(response);
            // Uses the three-argument dealStatus form, the same one ChannelRepository uses.
            TokenManager.INSTANCE.dealStatus(response, context, new RecommendNoPopCallback(this));
        }

        @Override
        public MRequest onType() {
            return new MRequest("fenvino_pass_config_popupNoShow");
        }

        class RecommendNoPopCallback implements RequestListener {
            private final RecommendNoPopObserver observer;

            RecommendNoPopCallback(RecommendNoPopObserver observer) {
                this.observer = observer;
            }

            @Override
            public void onRequest() {
                // Resends with the stored context, isShow and listener, which creates a fresh
                // observer.
                observer.repository.recommendNoPop(observer.context, observer.isShow, observer.listener);
            }

            @Override
            public void onSuccess() {
                // The flag takes the sent value only in this callback, so a request that never
                // reaches it leaves the flag unchanged.
                popupNoShowFlag = observer.isShow;
                if (observer.listener != null) {
                    observer.listener.onSuccess();
                }
            }
        }
    }

}
