/*
 * Cache-backed loader for the latest-dynamic response. loadData hands the network fetch to its
 * listener. onSuccess parses JSON, from cache or network, into a response holding a list and
 * passes it on. saveRequestChaceData refuses to cache a response whose data is null.
 */
package com.fenvino.videoid.interaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvino.android.entity.VidFindNewEntity;

import java.lang.reflect.Type;
import java.util.List;

import me.fenvino.android.model.CachedDataLoader;
import me.fenvino.android.model.ModelListener;
import me.fenvino.android.http.MbaseResponse;

public class LatestMsgLoader extends CachedDataLoader<MbaseResponse<List<VidFindNewEntity>>>
{
    /**
     * Holds the JSON of the last parsed data list, not the whole response. It stays empty until a
     * parse returns non-null data.
     */
    public String cachedJson = "";

    public LatestMsgLoader(String cachePath, String assertPath)
    {
        super(cachePath, assertPath);
    }

    @Override
    public void loadData()
    {
        // The loader does no network work itself; LatestMsgRepository's listener answers onLoad by
        // calling getNewFind.
        if (listener != null)
        {
            listener.onLoad();
        }
    }


    @Override
    public void onSuccess(String json, boolean isCache)
    {
        if (listener != null)
        {
            Gson gson = new Gson();
            Type type = new TypeToken<MbaseResponse<List<VidFindNewEntity>>>()
            {
            }.getType();

            MbaseResponse<List<VidFindNewEntity>> mbaseResponse = null;
            // Malformed JSON is ignored: the response stays null and is still passed to the
            // listener, which must handle null.
            try
            {
                mbaseResponse = gson.fromJson(json, type);
            } catch (Exception e)
            {
            }

            // cachedJson changes only when parsing gives data, so a failed parse keeps the
            // previous value.
            if (mbaseResponse != null && mbaseResponse.getData() != null)
            {
                cachedJson = gson.toJson(mbaseResponse.getData());
            }
            //请求成功
            ModelListener<MbaseResponse<List<VidFindNewEntity>>> modelListener = listener;
            if (modelListener != null)
            {
                modelListener.onSuccess(mbaseResponse, isCache);
            }

        }
    }


    @Override
    public void onFailure()
    {
        //请求失败

    }


    @Override
    public void saveRequestChaceData(MbaseResponse<List<VidFindNewEntity>> mbaseResponse)
    {
        // Responses without data are never written to the cache, so an empty reply cannot
        // overwrite a good cached entry.
        if (mbaseResponse.getData() == null)
        {
            return;
        }
        super.saveRequestChaceData(mbaseResponse);
    }


}
