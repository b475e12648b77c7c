/*
 * Loads the like-icon list through CachedDataLoader and turns the JSON into
 * MbaseResponse<List<LiveLikeIcon>> for its listener.
 */
package com.fenvino.livebroadcast.likeicon;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvino.android.entity.LiveLikeIcon;

import java.util.List;

import me.fenvino.android.model.CachedDataLoader;
import me.fenvino.android.http.MbaseResponse;

public class LikeIconRequest extends CachedDataLoader<MbaseResponse<List<LiveLikeIcon>>> {
    public LikeIconRequest(String url, String key) {
        super(url, key);
    }

    @Override
    public void loadData() {
        // loadData performs no request itself; it only notifies the listener.
        if (listener != null) {
            listener.onLoad();
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(String response, boolean fromCache) {
        if (listener != null) {
            // The TypeToken carries the full generic type, which Gson needs to build the nested
            // list elements as LiveLikeIcon.
            MbaseResponse<List<LiveLikeIcon>> entity = new Gson().fromJson(response
                    , new TypeToken<MbaseResponse<List<LiveLikeIcon>>>() {
                    }.getType());
            listener.onSuccess(entity, fromCache);
        }
    }

    @Override
    public void saveRequestChaceData(MbaseResponse<List<LiveLikeIcon>> data) {
        // Only responses with a non-null payload are handed to the parent for caching.
        if (data != null && data.getData() != null) {
            super.saveRequestChaceData(data);
        }
    }
}
