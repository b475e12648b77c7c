/*
 * Fetches the channel list for a business name from the server, passes it to a registered
 * ChannelResultListener and saves it through a request cache model. It also reads a locally cached
 * channel into a static field. getChannel builds the parameters and subscribes a ChannelObserver,
 * which keeps the repository and the business name. That observer hands TokenManager.dealStatus a
 * ChannelCallback: its onRequest sends the same request again, and its onSuccess notifies the
 * listener and caches the response. The listener must be registered before the response arrives,
 * because a null listener is simply skipped.
 */
package com.fenvino.android.api2;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.ChannelAddressApi;
import com.fenvino.android.entity.SchoolyardChannelEntity;
import com.fenvino.android.ui.main.SchoolyardChannelRequest;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.model.ModelListener;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;

public class ChannelRepository2 {

    public interface ChannelResultListener {
        void onChannelResult(SchoolyardChannelEntity schoolyardChannel);
    }

    /**
     * Null until setRequestChannelListener is called; every notification checks it first, so a
     * result that arrives while it is null is dropped.
     */
    ChannelResultListener channelListener;
    /**
     * Set only by the one-argument constructor; responses from getChannel are saved into it.
     */
    SchoolyardChannelRequest channelCacheModel;

    /**
     * Static, so every instance shares it; only the listener in initChacheMode writes it.
     */
    public static SchoolyardChannelEntity cachedChannel;

    /**
     * Returns a new cache model on each call, always for the "fenvino_find" business.
     */
    public static SchoolyardChannelRequest getChacheMode() {
        return new SchoolyardChannelRequest("fenvino_channel_getChannelListByBusiness",
                "fenvino_find");
    }

    /**
     * 获取频道列表
    */
    public void getChannel(final String businessName) {
        // getBaseData fills the common fields for the given action name, and businessName is added
        // afterwards. A retry through ChannelCallback therefore rebuilds an identical map.
        Map<String, String> param = RetrofitClient.getBaseData(new HashMap<String, String>(),
                "fenvino_channel_getChannelListByBusiness");
        param.put("businessName", businessName);
        // The call runs on an IO thread and ChannelObserver's callbacks run on the Android main
        // thread, so listeners receive results on the main thread.
        RetrofitClient.getInstance().create(ChannelAddressApi.class)
                .fenvino_channel_getChannelListByBusiness(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChannelObserver(this, businessName));
    }

    /**
     * 读取 channel 的缓存数据
     */
    public void initChacheMode() {
        // Reads the "fenvino_find" cache no matter which businessName getChannel used.
        SchoolyardChannelRequest channelCacheModel1 = new SchoolyardChannelRequest("fenvino_channel_getChannelListByBusiness",
                "fenvino_find");
        channelCacheModel1.setiBaseModelListener(new ModelListener<MbaseResponse<SchoolyardChannelEntity>>() {
            @Override
            public void onLoad() { }

            // isCacheData is not checked. Every non-null response, whether cached or freshly
            // loaded, overwrites cachedChannel, even when its getData() returns null.
            @Override
            public void onSuccess(MbaseResponse<SchoolyardChannelEntity> data, boolean isCacheData) {
                if(data != null)
                    cachedChannel = data.getData();
            }
        });
        channelCacheModel1.getRequestChaceDataAndLoad(true);
    }

    /**
     * Receives the getChannel response and keeps the business name, so a retried request asks for
     * the same business.
     */
    static class ChannelObserver extends MylObserver<SchoolyardChannelEntity, MRequest> {
        final ChannelRepository2 api;
        final String businessName;

        ChannelObserver(ChannelRepository2 api, String businessName) {
            this.api = api;
            this.businessName = businessName;
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }


        public void onError(Throwable e) {
            super.onError(e);
        }


        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
        }


        public void onNext(MbaseResponse<SchoolyardChannelEntity> response) {
            super.onNext(response);
            // The ChannelCallback is bound to this response: its onRequest reissues getChannel and
            // its onSuccess notifies the listener and caches the data.
            TokenManager.INSTANCE.dealStatus(response, BaseApplication.getInstance(), new ChannelCallback
                    (this,
                    response));

            // Apart from whatever dealStatus triggers, this method notifies the listener for every
            // status except "0" and caches only status "1". For example, status "1" both notifies
            // and caches, while status "3" only notifies.
            if ("0".equals(response.getStatus())) {

            } else {
                if (api.channelListener != null)
                    api.channelListener
                            .onChannelResult(response.getData());
            }
            if ("1".equals(response.getStatus())) {
                api.channelCacheModel.saveRequestChaceData(response);
            }
        }


        public MRequest onType() {
            // Tags the base observer with the same action name that getChannel used to build the
            // parameters.
            return new MRequest("fenvino_channel_getChannelListByBusiness");
        }
    }

    static class ChannelCallback implements RequestListener {
        final ChannelObserver observer;
        final MbaseResponse response;

        ChannelCallback(ChannelObserver observer, MbaseResponse response) {
            this.observer = observer;
            this.response = response;
        }

        @Override
        public void onRequest() {
            // Reissues the request for the stored business name, which subscribes a fresh
            // ChannelObserver for the new response.
            observer.api.getChannel(observer.businessName);
        }

        @Override
        public void onSuccess() {
            // The cast is needed because the callback stores the response as a raw MbaseResponse.
            if (observer.api.channelListener != null) {
                observer.api.channelListener
                        .onChannelResult((SchoolyardChannelEntity) response.getData());
            }
            observer.api.channelCacheModel.saveRequestChaceData(response);

        }

    }

    public void setRequestChannelListener(ChannelResultListener channelResultListener) {
        channelListener = channelResultListener;
    }

    public ChannelRepository2() {
    }

    /**
     * This is the only place that sets channelCacheModel, which both ChannelObserver and
     * ChannelCallback save into.
     */
    public ChannelRepository2(SchoolyardChannelRequest channelCacheModel) {
        this.channelCacheModel = channelCacheModel;
    }
}
