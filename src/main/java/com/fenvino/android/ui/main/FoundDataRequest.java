/*
 * Turns a raw JSON reply into an MbaseResponse of FoundEntity, keeps a JSON copy of its data in
 * foundJson, and passes the response to the listener inherited from CachedDataLoader. A reply that
 * cannot be parsed goes to onFailure instead.
 */
package com.fenvino.android.ui.main;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvino.android.entity.FoundEntity;

import java.lang.reflect.Type;

import me.fenvino.android.model.CachedDataLoader;
import me.fenvino.android.http.MbaseResponse;

public class FoundDataRequest extends CachedDataLoader<MbaseResponse<FoundEntity>> {
    /**
     * JSON of the data part of the last parsed reply. It stays "" until a reply with non-null data
     * arrives.
     */
    public String foundJson;

    public FoundDataRequest(String cacheName, String channelId) {
        super(cacheName, channelId);
        foundJson="";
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
            Type type = new TypeToken<MbaseResponse<FoundEntity>>(){}.getType();
            MbaseResponse<FoundEntity> entity = null;
            // Any parse exception leaves entity null, so bad input takes the onFailure path and
            // returns before the listener hears of success.
            try {
                entity = gson.fromJson(message, type);
            }catch (Exception e){

            }
            if (entity == null) {
                onFailure();
                return;
            }
            if (entity!=null&&entity.getData()!=null){
                foundJson=gson.toJson(entity.getData());
            }
            listener.onSuccess(entity,loadCache);
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void saveRequestChaceData(MbaseResponse<FoundEntity> value) {
        // A response without data is not handed to the superclass save, so it is not cached.
        if(value.getData()!=null) {
            super.saveRequestChaceData(value);
        }
    }
}
