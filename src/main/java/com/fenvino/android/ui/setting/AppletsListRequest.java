/*
 * Wraps the applets-list load in the cached loader base. loadData only tells the listener to
 * start. onSuccess turns the raw JSON into a typed response and passes it on, along with whether
 * it came from cache. Caching is limited to responses that carry data.
 */
package com.fenvino.android.ui.setting;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvino.android.entity.MyAppletsEntity;

import java.lang.reflect.Type;
import java.util.List;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.model.CachedDataLoader;

public class AppletsListRequest extends CachedDataLoader<MbaseResponse<List<MyAppletsEntity.Applets>>> {

    public AppletsListRequest(String cacheName, String cacheKey) {
        super(cacheName, cacheKey);
    }

    @Override public void loadData() {
        // listener may be unset, so every callback path checks it before use.
        if (listener != null) {
            listener.onLoad();
        }
    }

    @Override public void onFailure() {

    }

    @Override public void onSuccess(String response, boolean isCache) {
        if (listener != null) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the full nested generic type, so Gson builds
            // an MbaseResponse holding a List of Applets instead of untyped maps.
            Type type = new TypeToken<MbaseResponse<List<MyAppletsEntity.Applets>>>() {
            }.getType();
            try {

                MbaseResponse<List<MyAppletsEntity.Applets>> entity;
                // A parse failure is caught and dropped, so malformed JSON produces no listener
                // call at all, neither success nor failure.
                entity = gson.fromJson(response, type);
                listener.onSuccess(entity, isCache);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void saveRequestChaceData(MbaseResponse<List<MyAppletsEntity.Applets>> response) {
        // Only a non-null response whose data is also non-null reaches the base caching method;
        // anything else is not cached.
        if (response != null && response.getData() != null) {

            super.saveRequestChaceData(response);
        }
    }
}
