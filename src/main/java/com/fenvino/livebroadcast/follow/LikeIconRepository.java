/*
 * Loads the list of like icons and passes it to LikeIconCache for download. getCacheLikeList
 * lazily creates one LikeIconRequest, attaches a listener and starts it. The listener's onLoad
 * runs the network fetch in getLikeList, and its onSuccess downloads icons from whatever non-null
 * data it receives. Results from getLikeList arrive at LikeListObserver, whose callback saves them
 * back through the same request object.
 */
package com.fenvino.livebroadcast.follow;

import android.content.Context;

import com.fenvino.android.network.api.LiveApi;
import com.fenvino.android.entity.LiveLikeIcon;
import com.fenvino.livebroadcast.likeicon.LikeIconCache;
import com.fenvino.livebroadcast.likeicon.LikeIconRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.model.ModelListener;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;

/**
 * 点赞图片：
 */
public class LikeIconRepository {
    /**
     * Package-visible so that LikeListCallback can save fresh responses through it. It stays null
     * until getCacheLikeList runs.
     */
    LikeIconRequest likeIconLoader;

    public void getCacheLikeList(Context context) {
        if (likeIconLoader == null) {
            likeIconLoader = new LikeIconRequest("fenvino_service_live_thumb_queryIcon", "1");
        }
        // The listener is replaced on every call, so onLoad uses only the context from the latest
        // call.
        likeIconLoader.setiBaseModelListener(new ModelListener<MbaseResponse<List<LiveLikeIcon>>>() {

            @Override
            public void onLoad() {
                getLikeList(context);
            }

            @Override
            public void onSuccess(MbaseResponse<List<LiveLikeIcon>> data, boolean isCache) {
                // A response with null data downloads nothing; both cached and fresh responses
                // (isCache) take this same path.
                if (data.getData() != null) {
                    LikeIconCache.downLoadLikeIcon(data.getData());
                }
            }

        });
        likeIconLoader.getRequestChaceDataAndLoad(true);
    }

    public void getLikeList(Context context) {
        Map<String, String> params = new HashMap<>();
        params = RetrofitClient.getBaseData(params, "fenvino_service_live_thumb_queryIcon");
        RetrofitClient.getInstance().create(LiveApi.class)
                .fenvino_service_live_thumb_queryIcon(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LikeListObserver(this,context));
    }


}
