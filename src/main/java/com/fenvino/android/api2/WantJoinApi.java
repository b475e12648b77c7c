/*
 * Adds or removes a want-to-join mark on a resource. want sends resId and wantojoinType to the add
 * endpoint and subscribes a WantJoinObserver. wantDelete sends only resId to the delete endpoint
 * and subscribes a WantDeleteObserver. Both run on the io scheduler, deliver on the main thread
 * and share WantJoinCallback. Its onError can be reached from the observer's error path or from a
 * status that is not treated as success.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.network.api.ActionApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;

public class WantJoinApi {
    /**
     * Add and delete share this callback, so a caller cannot tell from the callback alone which
     * operation finished.
     */
    public interface WantJoinCallback{
        void onSuccess();
        void onError();
    }

    public void want(Context context,String resId,String wantojoinType,WantJoinCallback callback){
        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_interplay_wantojoin_add");
        baseData.put("resId",resId);
        baseData.put("wantojoinType",wantojoinType);
        RetrofitClient.getInstance().create(ActionApi.class).fenvino_service_interplay_wantojoin_add(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WantJoinObserver(this,context, callback,resId,wantojoinType));
    }

    public void wantDelete(Context context,String resId,WantJoinCallback callback){
        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_interplay_wantojoin_delete");
        baseData.put("resId",resId);
        RetrofitClient.getInstance().create(ActionApi.class).fenvino_interplay_wantojoin_delete(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WantDeleteObserver(this,context, callback,resId));
    }
}
