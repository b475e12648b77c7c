/*
 * Fetches the channel list for a business name and keeps the channel data in two places: a static
 * field filled by the cache loader, and a per-instance SchoolyardChannelRequest that saves fresh
 * responses. getChannel sends the request off the main thread and hands the result to
 * ChannelObserver on the main thread. The observer forwards it to the single registered
 * ChannelListener and writes it to cacheModel. Its retry callback can call getChannel again with
 * the same business name. initChacheMode is separate from that path and only updates channelData.
 */
package com.fenvino.android.api2;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.SchoolyardChannelEntity;
import com.fenvino.android.network.api.ChannelAddressApi;
import com.fenvino.android.ui.main.SchoolyardChannelRequest;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.model.CachedDataLoader;
import me.fenvino.android.model.ModelListener;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;

public class ChannelRepository {
    /**
     * Shared by all instances; only initChacheMode writes it, and only when the loader returns a
     * non-null response.
     */
    public static SchoolyardChannelEntity channelData;
    SchoolyardChannelRequest cacheModel;
    ChannelListener channelListener;


    /**
     * Builds a new request object on each call, with the same two arguments that initChacheMode
     * passes.
     */
    public static SchoolyardChannelRequest getChacheMode(){
        return new SchoolyardChannelRequest("fenvino_channel_getChannelListByBusiness","channel");
    }

    /**
     * Base parameters are built for the channel-list type and businessName is added. The call runs
     * on the io scheduler and the observer runs on the Android main thread, so listener callbacks
     * can touch the UI.
     */
    public void getChannel(String businessName) {
        Map<String, String> baseMap = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_channel_getChannelListByBusiness");
        baseMap.put("businessName", businessName);
        RetrofitClient.getInstance().create(ChannelAddressApi.class)
                .fenvino_channel_getChannelListByBusiness(baseMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChannelObserver(this,businessName));
    }

    /**
     * Passes true to getRequestChaceDataAndLoad. The fromChace flag is not checked, so every
     * non-null response, cached or not, overwrites channelData.
     */
    public void initChacheMode(){
        CachedDataLoader<MbaseResponse<SchoolyardChannelEntity>> cacheLoader = new SchoolyardChannelRequest("fenvino_channel_getChannelListByBusiness", "channel");
        cacheLoader.setiBaseModelListener(new ModelListener<MbaseResponse<SchoolyardChannelEntity>>() {
            @Override
            public void onLoad() {
            }

            @Override
            public void onSuccess(MbaseResponse<SchoolyardChannelEntity> response, boolean fromChace) {
                if (response != null) {
                    ChannelRepository.channelData = response.getData();
                }

            }
        });
        cacheLoader.getRequestChaceDataAndLoad(true);
    }

    /**
     * Holds one listener, so a second call replaces the first; null stops delivery because each
     * call site checks for it.
     */
    public void setRequestChannelListener(ChannelListener channelListener) {
        this.channelListener = channelListener;
    }

    public interface ChannelListener{
        void onChannelResult(SchoolyardChannelEntity response);
    }

    public ChannelRepository(){

    }
    /**
     * cacheModel is set only by this constructor, and both the observer and its retry callback
     * save responses through it.
     */
    public ChannelRepository(SchoolyardChannelRequest cacheModel){
        this.cacheModel = cacheModel;
    }

    /**
     * Carries the repository and the business name so that a retry can repeat exactly the same
     * request.
     */
    class ChannelObserver extends MylObserver<SchoolyardChannelEntity, MRequest> {
        private final ChannelRepository repository;
        private final String businessName;

        ChannelObserver(ChannelRepository repository, String businessName) {
            this.repository = repository;
            this.businessName = businessName;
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
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
        }

        @Override
        public void onNext(MbaseResponse<SchoolyardChannelEntity> channelResponse) {
            super.onNext(channelResponse);
            // dealStatus receives a ChannelRetryCallback; its onRequest runs getChannel again and
            // its onSuccess delivers and saves this same response.
            TokenManager.INSTANCE.dealStatus(channelResponse, BaseApplication.getInstance(), new ChannelRetryCallback(this, channelResponse));
            // The listener gets the data for every status except "0", and the cache is written
            // only for "1". So status "1" does both, and "0" does neither here, leaving that
            // response to the callback.
            if (!"0".equals(channelResponse.getStatus())) {
                if (repository.channelListener != null) {
                    repository.channelListener.onChannelResult(channelResponse.getData());
                }
            }
            if ("1".equals(channelResponse.getStatus())) {
                repository.cacheModel.saveRequestChaceData(channelResponse);
            }

        }

        @Override
        public MRequest onType() {
            return new MRequest("fenvino_channel_getChannelListByBusiness");
        }

        class ChannelRetryCallback implements RequestListener {
            private final ChannelObserver observer;
            final MbaseResponse channelResponse;

            ChannelRetryCallback(ChannelObserver observer, MbaseResponse channelResponse) {
                this.observer = observer;
                this.channelResponse = channelResponse;
            }

            @Override
            public void onRequest() {
                // Re-issues the request with a new ChannelObserver, so a retry goes through the
                // same status handling.
                observer.repository.getChannel(observer.businessName);
            }

            @Override
            public void onSuccess() {
                if (observer.repository.channelListener != null) {
                    observer.repository.channelListener.onChannelResult((SchoolyardChannelEntity) channelResponse.getData());
                }
                // Unlike onNext, this saves the response without checking its status.
                observer.repository.cacheModel.saveRequestChaceData(channelResponse);
            }
        }
    }
}
