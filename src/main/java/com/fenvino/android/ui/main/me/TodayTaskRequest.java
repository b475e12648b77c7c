/*
 * Parses today's task data for the cached loader. onSuccess decodes the JSON into a response
 * wrapping a single TodayTaskData object and always calls the listener, even with a null response.
 * Cache saves are limited to responses whose data is present.
 */
package com.fenvino.android.ui.main.me;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvino.android.entity.TodayTaskData;

import java.lang.reflect.Type;

import me.fenvino.android.model.CachedDataLoader;
import me.fenvino.android.http.MbaseResponse;

public class TodayTaskRequest extends CachedDataLoader<MbaseResponse<TodayTaskData>> {

    public TodayTaskRequest(String url, String cacheName) {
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

            // The anonymous TypeToken subclass captures the full generic type, so Gson can build
            // the data field as TodayTaskData; a raw class would lose the type argument.
            TypeToken<MbaseResponse<TodayTaskData>> token = new TypeToken<MbaseResponse<TodayTaskData>>() {
            };
            Type type = token.getType();

            // Malformed JSON or a null data string reaches the listener as a null response; an
            // exception thrown by the listener itself is not swallowed.
            MbaseResponse<TodayTaskData> response = null;
            try {
                response = gson.fromJson(data, type);
            } catch (Exception e) {
            }
            listener.onSuccess(response, isCache);

        }
    }

    @Override
    public void saveRequestChaceData(MbaseResponse<TodayTaskData> result) {
        // For a null response or null data nothing is written to the cache.
        if (result != null) {
            TodayTaskData todayData = result.getData();
            if (todayData != null) {
                super.saveRequestChaceData(result);
            }
        }

    }

    @Override
    public void onFailure() {

    }


}
