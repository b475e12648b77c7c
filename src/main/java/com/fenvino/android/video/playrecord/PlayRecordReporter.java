/*
 * Sends play records to the fenvino_pass_interplay_play_add endpoint in two forms: playCount posts
 * one record as a JSON string under version 3.0, and playCount4 posts record lists as map values
 * under version 4.0. Both run the call on the io scheduler and deliver on the main thread. Each
 * subscribes an observer that holds the inputs so the request can be repeated.
 */
package com.fenvino.android.video.playrecord;

import com.google.gson.Gson;
import com.fenvino.android.network.api.PassApi;
import com.fenvino.android.entity.PlayRecordEntity;
import com.fenvino.android.entity.YCMusicReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;

public class PlayRecordReporter {

	public void playCount(YCMusicReq ycMusicReq) {

		if("1".equals(ycMusicReq.getPlayType())) {
			// Only for playType "1" is the percentage checked; "150" or "-5", for example, is
			// written back as "0" on the caller's object, which the observer later reuses.
			int p = StringUtils.parseInt(ycMusicReq.getPlayPercentage());
			if(p<0 || p>100) {
				ycMusicReq.setPlayPercentage("0");
			}
		}

		List<YCMusicReq> mReqList = new ArrayList<>();
		// Only resId, resType and playPercentage are set on the object that gets serialized into
		// resList.
		YCMusicReq req = new YCMusicReq();
		req.setResId(ycMusicReq.getResId());
		req.setResType(ycMusicReq.getResType());
		req.setPlayPercentage(ycMusicReq.getPlayPercentage());
		mReqList.add(req);
		Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_interplay_play_add");
		map.put("playType", ycMusicReq.getPlayType());
		map.put("version", "3.0");
		map.put("resList", new Gson().toJson(mReqList));

		RetrofitClient.getInstance().create(PassApi.class).fenvino_pass_interplay_play_add(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new PlayRecordObserver(this, ycMusicReq));

	}

	public void playCount4(List<PlayRecordEntity> list, List<PlayRecordEntity> list2, final PlayRecordListener callback) {

		Map<String, Object> map = RetrofitClient.getBaseData(new HashMap<>());
		map.put("type", "fenvino_pass_interplay_play_add");
		map.put("version", "4.0");
		map.put("resList", list);
		map.put("unusualList", list2);

		RetrofitClient.getInstance().create(PassApi.class).fenvino_pass_interplay_play_add4(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BatchPlayRecordObserver(this, callback, list, list2));

	}

	public interface PlayRecordListener {
		void onSuccess();

		void onError();
	}

}
