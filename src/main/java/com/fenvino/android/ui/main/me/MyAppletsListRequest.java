/*
 * Cached loader for the user's own applets. onSuccess parses the JSON into a response wrapping a
 * MyAppletsEntity list and forwards it with the isCache flag. saveRequestChaceData passes a
 * response to the base cache only when its data list is non-null.
 */
package com.fenvino.android.ui.main.me;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvino.android.entity.MyAppletsEntity;

import java.util.List;

import me.fenvino.android.model.CachedDataLoader;
import me.fenvino.android.http.MbaseResponse;

public class MyAppletsListRequest extends CachedDataLoader<MbaseResponse<List<MyAppletsEntity>>> {

    public MyAppletsListRequest(String url, String cacheName) {
        super(url, cacheName);
    }
    @Override
    public void loadData() {
        if (listener != null) {
            listener.onLoad();
        }
    }

    @Override
    public void onSuccess(String data, boolean isCache) {
        if (listener != null) {
            Gson gson=new Gson();

            TypeToken<MbaseResponse<List<MyAppletsEntity>>> token = new TypeToken<MbaseResponse<List<MyAppletsEntity>>>() {};
            java.lang.reflect.Type type = token.getType();

            // A malformed body throws out of onSuccess instead of reaching the listener, while a
            // null string gives a null response that is still delivered.
            MbaseResponse<List<MyAppletsEntity>> response=gson.fromJson(data, type);

            listener.onSuccess(response, isCache);
        }
    }
    @Override
    public void saveRequestChaceData(MbaseResponse<List<MyAppletsEntity>> result) {
        if(result!=null){
            List list=result.getData();
            if(list!=null){
                super.saveRequestChaceData(result);
            }
        }

    }
    @Override
    public void onFailure() {

    }


}
