/*
 * Fetches the newest dynamic message, asking the server for a page of one entry, and hands its
 * first entry to one LatestMsgCallback. With loadType 1 the work goes through a LatestMsgLoader
 * keyed by the request type; the loader asks for network data through the listener's onLoad.
 * Otherwise the request is sent directly. The callback, the loader and getNewFind are
 * package-visible because LatestMsgObserver and LatestMsgRetryCallback use them to report, cache
 * and retry.
 */
package com.fenvino.videoid.interaction;

import android.content.Context;

import com.fenvino.android.entity.VidFindNewEntity;
import com.fenvino.android.network.api.VideoDynamicApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.model.ModelListener;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;

/**
 * 获取最新动态消息的数据仓库，支持应用内缓存。
 */
public class LatestMsgRepository
{
    private Context context;
    /**
     * Only one callback is kept; each getNewFindData call replaces it, and every later result,
     * cached or from the network, goes to the newest one.
     */
    LatestMsgCallback callback;
    LatestMsgLoader loader;



    public LatestMsgRepository(Context context)
    {
        this.context=context;

        // 初始化 loader 以支持缓存
        loader = new LatestMsgLoader("fenvino_service_video_dynamic_latestMsg", "");
        // This listener connects the loader to the repository: onLoad starts the network request,
        // and onSuccess delivers a non-empty parsed result. Null or empty results are dropped here
        // without calling onError.
        loader.setiBaseModelListener(new ModelListener<MbaseResponse<List<VidFindNewEntity>>>()
        {
            @Override
            public void onLoad()
            {
                getNewFind(context);
            }

            @Override
            public void onSuccess(MbaseResponse<List<VidFindNewEntity>> result, boolean isCache)
            {
                if (result != null && result.getData() != null && result.getData().size() > 0)
                {
                    if (LatestMsgRepository.this.callback != null)
                    {
                        // Marks the loader as needing no update once a usable result has been
                        // delivered to a callback.
                        loader.setNeedUpDate(false);
                        LatestMsgRepository.this.callback.onSuccess(result.getData().get(0));
                    }
                }
            }
        });

    }


    /**
     * 请求最新消息
     */
    void getNewFind(Context context)
    {

        Map<String, String> map=new HashMap<>();
        map = RetrofitClient.getBaseData(map, "fenvino_service_video_dynamic_latestMsg");
        // Only one entry is requested because the callbacks use only element 0 of the list.
        map.put("pageSize", "1");

        RetrofitClient.getInstance()
                .create(VideoDynamicApi.class)
                .fenvino_service_video_dynamic_latestMsg(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LatestMsgObserver(this, context));

    }


    /**
     * 删除最新消息的本地缓存
     */
    public void deleteFindNewLocalChace()
    {
        if (loader != null)
        {
            loader.deleteChache();
        }
    }

    /**
     * 获取最新消息，loadType 为 1 时先读取缓存
     */
    public void getNewFindData(Context context,int loadType, LatestMsgCallback callback){

        this.callback = callback;

        // Any loadType other than 1, for example 0, skips the cache and sends the request at once.
        if (loadType == 1)
        {
            // 使用缓存 loader 加载应用内缓存数据
            loader.getRequestChaceDataAndLoad(true);
        }
        else
        {
            // 加载网络数据
            getNewFind(context);
        }
    }

    /**
     * 回调接口
     */
    public interface LatestMsgCallback
    {
        void onSuccess(VidFindNewEntity data);
        void onError();


    }


}
