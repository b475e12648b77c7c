/*
 * Loads search tab definitions through CachedDataLoader. loadData only signals the listener, and
 * the JSON arrives later in onSuccess with a flag saying whether it came from cache. onSuccess
 * parses it with Gson into a list of SearchTabEntity, keeps a re-serialised copy of that list in
 * dataJson and passes the result on. Caching through the superclass is limited to responses whose
 * data is present.
 */
package com.fenvino.android.ui.search.home;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvino.android.entity.SearchTabEntity;

import java.lang.reflect.Type;
import java.util.List;

import me.fenvino.android.model.CachedDataLoader;
import me.fenvino.android.model.ModelListener;
import me.fenvino.android.http.MbaseResponse;

public class SearchTabRequest extends CachedDataLoader<MbaseResponse<List<SearchTabEntity>>> {
    /**
     * Starts empty and changes only when a parse yields non-null data, so a failed parse leaves
     * the previous JSON in place.
     */
    public String dataJson = "";

    public SearchTabRequest(String url, String flag) {
        super(url, flag);
    }

    @Override
    public void loadData() {
        // Fetches nothing itself; onLoad on the listener is expected to drive the actual request.
        ModelListener<MbaseResponse<List<SearchTabEntity>>> modelListener = listener;
        if (modelListener != null) {
            modelListener.onLoad();
        }
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(String string, boolean isCache) {
        if (listener != null) {
            Gson sTGson = new Gson();
            // The anonymous TypeToken subclass keeps the full generic type, so Gson builds a List
            // of SearchTabEntity instead of raw maps.
            Type type = new TypeToken<MbaseResponse<List<SearchTabEntity>>>() {
            }.getType();
            MbaseResponse<List<SearchTabEntity>> requestData = null;
            // Malformed JSON is swallowed here, and requestData stays null.
            try {
                requestData = sTGson.fromJson(string, type);
            } catch (Exception e) {
            }
            if (requestData != null && requestData.getData() != null) {
                dataJson = sTGson.toJson(requestData.getData());
            }
            // The listener is called even when parsing failed, receiving null along with the cache
            // flag.
            listener.onSuccess(requestData, isCache);
        }
    }

    @Override
    public void saveRequestChaceData(MbaseResponse<List<SearchTabEntity>> data) {
        // Responses without data are not written to the cache.
        if (data.getData() != null){
            super.saveRequestChaceData(data);
        }
    }
}
