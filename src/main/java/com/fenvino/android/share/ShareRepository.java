/*
 * Starts the share menu and share-person requests. Each method fills the shared base parameters
 * for its request name, adds its own fields, runs the call on the io scheduler, and delivers the
 * response on the main thread. The response goes to a dedicated observer that carries this
 * repository and the caller's listener, and those observers read the context when they check the
 * response status.
 */
package com.fenvino.android.share;

import android.content.Context;

import com.fenvino.android.entity.SharePersonEntity;
import com.fenvino.android.network.api.ShareApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;

public class ShareRepository {
     Context context;
    public interface SharePersonListener {
        void onSharePersonResult(SharePersonEntity entity);
    }
    public ShareRepository(Context context) {
        this.context = context;
    }

    public void getShareData(String type, ShareMenuListener listener){
        Map dataMap = new HashMap();

        // The map returned by getBaseData replaces the empty one, so the extra fields go into
        // whatever map it returns.
        dataMap = RetrofitClient.getBaseData(dataMap,"fenvino_pass_config_app_shareMenu");
        dataMap.put("from",type);
        dataMap.put("version","2.0");
        RetrofitClient.getInstance().create(ShareApi.class).fenvino_pass_config_app_shareMenu(dataMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareMenuObserver(this,type,listener));
    }

    public void getSharePerson(SharePersonListener listener){
        Map dataMap = new HashMap();
        dataMap = RetrofitClient.getBaseData(dataMap,"fenvino_service_interplay_share_toList");
        dataMap.put("pageSize","10");
        RetrofitClient.getInstance().create(ShareApi.class).fenvino_service_interplay_share_toList(dataMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SharePersonObserver(this,listener));

    }

}
