/*
 * Fetches agreement content and reports it through PrivacyCallback, which has both a success
 * method and an error method. getPrivacy builds the common parameters for the agreement endpoint
 * with an extra fixed argument and sets agreementType to the string "6". It then subscribes a
 * PrivacyObserver that holds this api, the context and the callback.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.entity.PrivacyEntity;
import com.fenvino.android.network.api.ConfigApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;

public class PrivacyApi {
    public interface PrivacyCallback{
        void onSuccess(PrivacyEntity entity);
        void onError();
    }
    public void getPrivacy(Context context, PrivacyCallback callback){
        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_else_agreement_getAgreementContent","20220802abcdef00");
        baseData.put("agreementType","6");
        RetrofitClient.getInstance().create(ConfigApi.class).fenvino_else_agreement_getAgreementContent(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PrivacyObserver(this,context,callback));
    }
}
