/*
 * Collects or removes a meme for the user by its id. Both methods build the common parameters for
 * their own endpoint, add memeId, call EmojiApi on the io scheduler and observe on the main
 * thread. addMeme subscribes a MemeCollectObserver and delateMeme subscribes a MemeDeleteObserver.
 * Each observer keeps this api, the context, the callback and the id, so its listener can repeat
 * the same call.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.network.api.EmojiApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;

public class MemeCollectApi {
    /**
     * One callback type serves both add and delete, and it has no error method.
     */
    public interface MemeCollectCallback{
        void onSuccess();
    }
    public void addMeme(Context context,String memeId,MemeCollectCallback callback){
        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap<>(),"fenvino_else_emoji_collectMeme");
        baseData.put("memeId",memeId);
        RetrofitClient.getInstance().create(EmojiApi.class).fenvino_else_emoji_collectMeme(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MemeCollectObserver(this,context,callback,memeId));
    }

    public void delateMeme(Context context,String memeId,MemeCollectCallback callback){
        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap<>(),"fenvino_else_emoji_delCollectMeme");
        baseData.put("memeId",memeId);
        RetrofitClient.getInstance().create(EmojiApi.class).fenvino_else_emoji_delCollectMeme(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MemeDeleteObserver(this,context,callback,memeId));
    }
}
