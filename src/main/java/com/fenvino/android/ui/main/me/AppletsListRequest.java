/*
 * Loads the applet list through the cached loader base. loadData only signals the listener, and
 * onSuccess turns a JSON string into a typed response for the listener; isCache says whether the
 * string came from the cache or the network. A TypeToken is needed so Gson keeps the nested
 * generic list type.
 */
package com.fenvino.android.ui.main.me;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvino.android.entity.MyAppletsEntity;

import java.util.List;

import me.fenvino.android.model.CachedDataLoader;
import me.fenvino.android.http.MbaseResponse;

public class AppletsListRequest extends CachedDataLoader<MbaseResponse<List<MyAppletsEntity.Applets>>> {

    public AppletsListRequest(String url, String cacheName) {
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

            TypeToken<MbaseResponse<List<MyAppletsEntity.Applets>>> token = new TypeToken<MbaseResponse<List<MyAppletsEntity.Applets>>>() {
            };
            java.lang.reflect.Type type = token.getType();


            // Any parse exception leaves response null, so malformed JSON produces no callback at
            // all rather than a null result.
            MbaseResponse<List<MyAppletsEntity.Applets>> response = null;
            try {
                response = gson.fromJson(data, type);

            } catch (Exception e) {
            }
            if (response != null) {
                listener.onSuccess(response, isCache);
            }


        }
    }

    @Override
    public void saveRequestChaceData(MbaseResponse<List<MyAppletsEntity.Applets>> result) {
        // Only responses whose data list is non-null are handed to the base save, so a reply with
        // null data is never written to the cache.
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
