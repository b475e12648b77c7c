/*
 * Requests deletion of a resource identified by id and type. It sends resId and resType with the
 * base parameters for the delete method on the io scheduler. The reply is handed, on the Android
 * main thread, to a DeleteResObserver that reports through DeleteResCallback.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.network.api.MusicApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;

public class DeleteResApi {

    public interface DeleteResCallback {
        void onSuccess();

        void onError();
    }

    public void deleteRes(final Context context, String resId,
                          String resType,
                          DeleteResCallback callback) {
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_interplay_play_delete");
        params.put("resId", resId);
        params.put("resType", resType);
        // Each call builds a new observer holding this api instance, which lets a retry call
        // deleteRes again.
        RetrofitClient.getInstance().create(MusicApi.class)
                .fenvino_interplay_play_delete(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteResObserver(this, context, callback, resId, resType));
    }
}
