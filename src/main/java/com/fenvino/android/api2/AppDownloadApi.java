/*
 * Reports an app download of a given type to the server and subscribes an AppDownloadObserver that
 * keeps this instance, so the same report can be sent again.
 */
package com.fenvino.android.api2;

import com.fenvino.android.network.api.ConfigApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;

public class AppDownloadApi {
    public void downAppAdd(String downType){
        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap<>(),
                "fenvino_pass_else_app_down_add");
        baseData.put("downType",downType);
        // The call runs on the io scheduler, and its result is delivered on the Android main
        // thread, where the observer runs.
        RetrofitClient.getInstance().create(ConfigApi.class).fenvino_pass_else_app_down_add(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppDownloadObserver(this,downType));
    }
}
