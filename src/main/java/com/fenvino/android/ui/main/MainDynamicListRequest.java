/*
 * Loads a list of MainRecycDataEntity items wrapped in MbaseResponse and forwards parsed replies
 * to the listener. deleteDynamic edits the cached copy: it reads the cache, removes one item and
 * saves the result back.
 */
package com.fenvino.android.ui.main;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvino.android.entity.MainRecycDataEntity;

import java.lang.reflect.Type;
import java.util.List;

import me.fenvino.android.model.CachedDataLoader;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.utils.StringUtils;

public class MainDynamicListRequest extends CachedDataLoader<MbaseResponse<List<MainRecycDataEntity>>> {


	public MainDynamicListRequest(String cacheName, String channelId) {
		super(cacheName, channelId);
	}

	/**
	 * Removes the first cached item whose dynamic info has the given id, then writes the list
	 * back. Nothing happens when the cache string is blank or holds no data, and the save still
	 * runs when no item matched.
	 */
	public void deleteDynamic(String dynamicId) {
		String message = readCache(cacheName, channelId);
		if (!StringUtils.isTrimEmpty(message)) {
			Gson gson = new Gson();
			Type type = new TypeToken<MbaseResponse<List<MainRecycDataEntity>>>(){}.getType();
			MbaseResponse<List<MainRecycDataEntity>> entity = gson.fromJson(message, type);
			if (entity != null && entity.getData() != null) {
				MainRecycDataEntity removeBean = null;
				List<MainRecycDataEntity> dynamicList = entity.getData();
				for (MainRecycDataEntity entity1 : dynamicList) {
					if(entity1.getDynamicInfo()!=null&&dynamicId.equals(entity1.getDynamicInfo().getDynamicId())){
						removeBean = entity1;
						break;
					}
				}
				// Removal waits until after the loop because removing from the list while
				// iterating over it would throw ConcurrentModificationException.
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
			Type type = new TypeToken<MbaseResponse<List<MainRecycDataEntity>>>(){}.getType();
			MbaseResponse<List<MainRecycDataEntity>> entity = gson.fromJson(message, type);
			listener.onSuccess(entity,loadCache);
		}
	}

	@Override
	public void onFailure() {

	}
}
