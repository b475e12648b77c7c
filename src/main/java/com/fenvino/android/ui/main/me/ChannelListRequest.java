/*
 * Same cached-loader pattern, for channel entries. onSuccess parses the JSON string into a
 * response holding a ChannelEntity list and passes it on with the isCache flag. Only responses
 * with a non-null data list are saved to the cache.
 */
package com.fenvino.android.ui.main.me;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvino.android.entity.ChannelEntity;

import java.util.List;

import me.fenvino.android.model.CachedDataLoader;
import me.fenvino.android.http.MbaseResponse;

public class ChannelListRequest extends CachedDataLoader<MbaseResponse<List<ChannelEntity>>> {

    public ChannelListRequest(String url, String cacheName) {
        super(url, cacheName);
    }

    @Override
    public void loadData() {
        if (listener != null) {
            listener.onLoad();
        }
    }

    @Override
    public void onSuccess(String data, boolean isCache) {
        if (listener != null) {
            Gson gson = new Gson();

            TypeToken<MbaseResponse<List<ChannelEntity>>> token = new TypeToken<MbaseResponse<List<ChannelEntity>>>() {
            };

            java.lang.reflect.Type type = token.getType();

            // Parsing is not guarded here, so a Gson parse exception propagates out of onSuccess.
            // A null data string yields a null response, which still reaches the listener.
            MbaseResponse<List<ChannelEntity>> response = gson.fromJson(data, type);

            listener.onSuccess(response, isCache);
        }
    }

    @Override
    public void saveRequestChaceData(MbaseResponse<List<ChannelEntity>> result) {
        if (result != null) {
            List list = result.getData();
            if (list != null) {
                super.saveRequestChaceData(result);
            }
        }

    }

    @Override
    public void onFailure() {

    }


}
