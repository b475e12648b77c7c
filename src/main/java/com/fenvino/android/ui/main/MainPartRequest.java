/*
 * Parses a JSON reply into an MbaseResponse of mainPartentity, records its data as JSON in
 * mainPartJson and passes the response to the listener. Only replies with a non-empty channel list
 * are cached.
 */
package com.fenvino.android.ui.main;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvino.android.entity.mainPartentity;

import java.lang.reflect.Type;

import me.fenvino.android.model.CachedDataLoader;
import me.fenvino.android.http.MbaseResponse;

public class MainPartRequest extends CachedDataLoader<MbaseResponse<mainPartentity>> {
    /**
     * JSON of the data part of the latest parsed reply. It is "" until a reply with data arrives.
     */
    public String mainPartJson;

    public MainPartRequest(String cacheName, String channelId) {
        super(cacheName, channelId);
        mainPartJson="";
    }

    @Override
    public void loadData() {
        if (listener != null) {
            listener.onLoad();
        }
    }

    @Override
    public void onSuccess(String message, boolean loadCache) {
        if(listener!=null){
            Gson gson = new Gson();
            Type type = new TypeToken<MbaseResponse<mainPartentity>>(){}.getType();
            MbaseResponse<mainPartentity> entity = gson.fromJson(message, type);
            if (entity!=null&&entity.getData()!=null){
                mainPartJson=gson.toJson(entity.getData());
            }
            listener.onSuccess(entity,loadCache);
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void saveRequestChaceData(MbaseResponse<mainPartentity> value) {
        // Example: data is present but its channel list has size 0, so the save is skipped and
        // this call leaves the cache as it was.
        if(value.getData()!=null&&value.getData().getChannelList()!=null&&value.getData().getChannelList().size()>0) {
            super.saveRequestChaceData(value);
        }
    }
}
