/*
 * Loads home-page category data through the cached loader base. loadData only calls the listener's
 * onLoad. onSuccess uses Gson to parse a JSON response, from the network or the cache, into a
 * response that wraps a category list, keeps that list as JSON in cachedJson, and passes the
 * result to the listener. saveRequestChaceData writes nothing to the cache when the response
 * carries no data.
 */
package com.fenvino.android.ui.main.qyhome;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvino.android.entity.HomeCategoryEntity;

import java.lang.reflect.Type;
import java.util.List;

import me.fenvino.android.model.CachedDataLoader;
import me.fenvino.android.http.MbaseResponse;

public class HomeCategoryRequest extends CachedDataLoader<MbaseResponse<List<HomeCategoryEntity>>> {

    /**
     * Holds the JSON of the last parsed non-null category list, and stays empty until onSuccess
     * produces one.
     */
    public String cachedJson="";

    public HomeCategoryRequest(String folderName, String md5Key) {
        super(folderName, md5Key);
    }

    @Override
    public void loadData() {
        if(listener != null) {
            listener.onLoad();
        }
    }

    @Override
    public void saveRequestChaceData(MbaseResponse<List<HomeCategoryEntity>> data) {
        // A response with a null data list is dropped here, so the cache keeps the previous data.
        if(data.getData() != null){
            super.saveRequestChaceData(data);
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(String response, boolean fromCache) {
        if(listener != null) {
            MbaseResponse<List<HomeCategoryEntity>> data = null;
            Gson gson = new Gson();

            Type type = new TypeToken<MbaseResponse<List<HomeCategoryEntity>>>() {
            }.getType();
            try {
                // A parse failure is swallowed: data stays null, and the listener still gets
                // called with null.
                data = gson.fromJson(response, type);
            } catch (Exception e) {

            }

            if(data != null && data.getData()!= null){
                cachedJson=gson.toJson(data.getData());
            }
            listener.onSuccess(data, fromCache);

        }
    }
}
