/*
 * Reports that the user viewed a push message. pushCount sends the push id to the userBrowseMsg
 * endpoint on the io scheduler. It subscribes a PushObserver that keeps this api and the id, so
 * the report can be sent again.
 */
package com.fenvino.android.api2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;

public class PushApi {
    /**
     * Push数据上报
     */
    public void pushCount(String pushId){
        // An id that isTrimEmpty accepts returns before any request or observer is created.
        if (StringUtils.isTrimEmpty(pushId)){
            return;
        }
        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap<>(),
                "fenvino_external_push_userBrowseMsg");
        baseData.put("pushId",pushId);
        RetrofitClient.getInstance().create(com.fenvino.android.network.api.PushApi.class)
                .fenvino_external_push_userBrowseMsg(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PushObserver(this,pushId));
    }
}
