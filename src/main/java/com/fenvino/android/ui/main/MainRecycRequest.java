/*
 * Parses a JSON reply into an MbaseResponse of MainRecycEntity for the listener. deleteDynamic
 * edits the cached reply: it reads the cache for this loader's cacheName and channelId, drops one
 * entry from the nested dynamic list and saves the whole response back.
 */
package com.fenvino.android.ui.main;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.MainRecycEntity;

import java.lang.reflect.Type;
import java.util.List;

import me.fenvino.android.model.CachedDataLoader;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.utils.StringUtils;

public class MainRecycRequest extends CachedDataLoader<MbaseResponse<MainRecycEntity>> {

	public MainRecycRequest(String cacheName, String channelId) {
		super(cacheName, channelId);
	}

	/**
	 * Deletes the first cached dynamic whose id equals dynamicId, skipping null entries in the
	 * list. A blank cache or missing data ends the call early, and the response is saved even when
	 * no entry matched.
	 */
	public void deleteDynamic(String dynamicId) {
		String message = readCache(cacheName, channelId);
		if (!StringUtils.isTrimEmpty(message)) {
			Gson gson = new Gson();
			Type type = new TypeToken<MbaseResponse<MainRecycEntity>>(){}.getType();
			MbaseResponse<MainRecycEntity> entity = gson.fromJson(message, type);
			if (entity != null && entity.getData() != null) {
				MainRecycDataEntity.DynamicInfoBean removeBean = null;
				MainRecycEntity recycEntity = entity.getData();
				List<MainRecycDataEntity.DynamicInfoBean> dynamicList = recycEntity.getDynamicList();
				for (MainRecycDataEntity.DynamicInfoBean entity1 : dynamicList) {
					if(entity1!=null&&dynamicId.equals(entity1.getDynamicId())){
						removeBean = entity1;
						break;
					}
				}
				// Removing only after the loop keeps the for-each iterator from failing on a
				// modified list.
				if(removeBean!=null){
					dynamicList.remove(removeBean);
				}
				saveRequestChaceData(entity);
			}
		}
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
			Type type = new TypeToken<MbaseResponse<MainRecycEntity>>(){}.getType();
			MbaseResponse<MainRecycEntity> entity = gson.fromJson(message, type);
			listener.onSuccess(entity,loadCache);
		}
	}

	@Override
	public void onFailure() {

	}
}
