/*
 * Sends play-count reports to the interplay play-add endpoint in two forms. playCount posts one
 * resource as string fields with a JSON-encoded resList, and playCount4 posts lists of play and
 * unusual records in an object map. Both run the request on the io scheduler, deliver on the main
 * thread, and subscribe an observer holding enough state to repeat the same call.
 */
package com.fenvino.android.videov.playcount;

import com.google.gson.Gson;
import com.fenvino.android.entity.PlayRecordEntity;
import com.fenvino.android.entity.YCMusicReq;
import com.fenvino.android.network.api.PassApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;

public class PlayCountReporter {


    /**
     * Optional caller hook; only the batch path through playCount4 uses it.
     */
    public interface PlayCountListener{

       void onSuccess();

        void onError();

    }



    public void playCount(YCMusicReq mMusicReq) {
        // A percentage outside 0..100 is reported as 0
        if ("1".equals(mMusicReq.getPlayType())) {
            // The check runs only when playType is "1"; other types send the percentage unchanged.
            // The caller's object is changed in place, so the corrected value stays in mMusicReq.
            int playPer = StringUtils.parseInt(mMusicReq.getPlayPercentage());
            if (playPer < 0 || playPer > 100) {
                mMusicReq.setPlayPercentage("0");
            }
        }
        List<YCMusicReq> resList = new ArrayList<>();
        // A fresh object carrying only id, type and percentage keeps the caller's other fields out
        // of the serialized resList.
        YCMusicReq musicReq = new YCMusicReq();
        musicReq.setResId(mMusicReq.getResId());
        musicReq.setResType(mMusicReq.getResType());
        musicReq.setPlayPercentage(mMusicReq.getPlayPercentage());
        resList.add(musicReq);
        Map<String, String> homeMsg = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_pass_interplay_play_add");
        homeMsg.put("playType", mMusicReq.getPlayType());
        homeMsg.put("version", "3.0");
        Gson gson_ = new Gson();
        homeMsg.put("resList", gson_.toJson(resList));
        RetrofitClient
                .getInstance()
                .create(PassApi.class)
                .fenvino_pass_interplay_play_add(homeMsg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PlayCountObserver(this, mMusicReq));
    }


    public void playCount4(List<PlayRecordEntity> playRecords, List<PlayRecordEntity> unusualRecords, PlayCountListener listener){
        // Here the request type is added as a plain map entry, unlike playCount, which passes it
        // to getBaseData.
        Map<String, Object> map = RetrofitClient.getBaseData(new HashMap<String, Object>());
        map.put("type", "fenvino_pass_interplay_play_add");
        map.put("version", "4.0");

        map.put("resList", playRecords);
        map.put("unusualList", unusualRecords);

        RetrofitClient
                .getInstance()
                .create(PassApi.class)
                .fenvino_pass_interplay_play_add4(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BatchPlayCountObserver(this, listener,playRecords,unusualRecords));

    }





}
