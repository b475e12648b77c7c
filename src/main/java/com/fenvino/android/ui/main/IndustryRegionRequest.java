/*
 * Parses a JSON reply into an MbaseResponse of IndustryRegionEntity with Gson and forwards it to
 * the listener together with the loadCache flag. Only replies that carry data are passed on for
 * caching.
 */
package com.fenvino.android.ui.main;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvino.android.entity.IndustryRegionEntity;

import java.lang.reflect.Type;

import me.fenvino.android.model.CachedDataLoader;
import me.fenvino.android.http.MbaseResponse;

public class IndustryRegionRequest extends CachedDataLoader<MbaseResponse<IndustryRegionEntity>> {
	public IndustryRegionRequest(String cacheName, String channelId) {
		super(cacheName, channelId);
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
			// The anonymous TypeToken subclass keeps the full generic type, which erasure would
			// otherwise lose, so Gson can build the nested entity.
			Type type = new TypeToken<MbaseResponse<IndustryRegionEntity>>(){}.getType();
			MbaseResponse<IndustryRegionEntity> entity = gson.fromJson(message, type);
			listener.onSuccess(entity,loadCache);
		}
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void saveRequestChaceData(MbaseResponse<IndustryRegionEntity> value) {
		if (value!=null&&value.getData()!=null) {
			super.saveRequestChaceData(value);
		}
	}
}
