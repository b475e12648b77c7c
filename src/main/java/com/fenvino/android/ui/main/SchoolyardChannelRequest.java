/*
 * Parses a JSON reply into an MbaseResponse of SchoolyardChannelEntity and hands it, with the
 * loadCache flag, to the listener. loadData only signals the listener to start loading.
 */
package com.fenvino.android.ui.main;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvino.android.entity.SchoolyardChannelEntity;

import java.lang.reflect.Type;

import me.fenvino.android.model.CachedDataLoader;
import me.fenvino.android.http.MbaseResponse;

public class SchoolyardChannelRequest extends CachedDataLoader<MbaseResponse<SchoolyardChannelEntity>> {

	public SchoolyardChannelRequest(String cacheName, String channelId) {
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
			Type type = new TypeToken<MbaseResponse<SchoolyardChannelEntity>>(){}.getType();
			MbaseResponse<SchoolyardChannelEntity> entity = gson.fromJson(message, type);
			listener.onSuccess(entity,loadCache);
		}
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void saveRequestChaceData(MbaseResponse<SchoolyardChannelEntity> value) {
		// Only a null response is kept out of the cache. A response whose data is null is still
		// saved.
		if(value!=null) {
			super.saveRequestChaceData(value);
		}
	}
}
