/*
 * Fetches the publish configuration from the server and hands the resulting SyncEduEntity to a
 * callback supplied by the caller. getEduInfo builds the common parameters for the publishConfig
 * endpoint and runs the call on the io scheduler. It subscribes an EduInfoObserver that holds this
 * api, the context and the callback, so the request can be repeated unchanged.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.entity.SyncEduEntity;
import com.fenvino.android.network.api.ConfigApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;

public class EduInfoApi {
    public interface EduInfoCallback{
        void onSuccess(SyncEduEntity entity);
    }
    public void getEduInfo(Context context,EduInfoCallback callback){
        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap<>(),
                "fenvino_service_pass_dynamic_publishConfig");
        RetrofitClient.getInstance().create(ConfigApi.class).fenvino_service_pass_dynamic_publishConfig(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EduInfoObserver(this,context,callback));
    }
}
