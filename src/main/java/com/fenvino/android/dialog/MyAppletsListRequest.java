/*
 * Requests the applets list through CachedDataLoader. Cached or fresh JSON arrives in onSuccess,
 * which converts it with Gson into an MbaseResponse of Applets lists and passes it on to the
 * listener with the isCache flag. Only responses that carry a non-null payload are handed to the
 * base class for caching.
 */
package com.fenvino.android.dialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvino.android.entity.MyAppletsEntity;

import java.lang.reflect.Type;
import java.util.List;

import me.fenvino.android.model.CachedDataLoader;
import me.fenvino.android.http.MbaseResponse;

public class MyAppletsListRequest extends CachedDataLoader<MbaseResponse<List<MyAppletsEntity.Applets>>> {

    public MyAppletsListRequest(String url, String cacheCode) {
        super(url, cacheCode);
    }

    @Override
    public void loadData() {
        if (listener != null) {
            listener.onLoad();
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void saveRequestChaceData(MbaseResponse<List<MyAppletsEntity.Applets>> data) {
        // Null responses and responses with no payload are skipped, so they are never stored.
        if (data != null && data.getData() != null) {
            super.saveRequestChaceData(data);
        }
    }

    @Override
    public void onSuccess(String data, boolean isCache) {
        if (listener != null) {
            Gson gson = new Gson();
            // Capturing the generic type here lets Gson build a nested typed list instead of maps.
            Type type = new TypeToken<MbaseResponse<List<MyAppletsEntity.Applets>>>() {

            }.getType();
            MbaseResponse r = null;
            // Any exception from parsing or from the listener is swallowed, so the listener gets
            // no success call for bad input.
            try {
                r = gson.fromJson(data, type);
                listener.onSuccess(r, isCache);
            } catch (Exception e) {

            }

        }
    }
}
