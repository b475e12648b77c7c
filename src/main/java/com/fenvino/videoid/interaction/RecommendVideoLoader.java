/*
 * Fetches a short list of recommended videos from the recommend service and warms the local proxy
 * cache with each item's stream. getData builds the request map, runs the call on the IO scheduler
 * and delivers results on the Android main thread. onNext replaces the shared static
 * recommendVideos list with the response list. cacheVideo then walks that list and hands each item
 * to cacheing, which prepends a base URL to the item's relative video URL and asks the proxy cache
 * server to preload it.
 */
package com.fenvino.videoid.interaction;

import android.content.Context;

import com.fenvino.android.entity.MainRecycDataEntity.DynamicInfoBean;
import com.fenvino.videoid.VideoIdManager;
import com.fenvino.videoid.api.RecommendService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;

public class RecommendVideoLoader {
   /**
    * Static, so one list is shared by every loader instance. Each response with a non-null list
    * clears and refills it.
    */
   public static List<DynamicInfoBean> recommendVideos = new ArrayList<>();
    public static List<DynamicInfoBean> pendingVideos = new ArrayList<>();
    public static List<DynamicInfoBean> archivedVideos = new ArrayList<>();
    private void cacheVideo(Context context) {
        // The size check means an empty response list triggers no preload calls.
        if (recommendVideos.size() > 0)
            for (DynamicInfoBean recommendVideo:recommendVideos
                 ) {
                cacheing(context, recommendVideo);
            }
    }

    // Preloads the video into the local proxy cache.
    private void cacheing(Context context,DynamicInfoBean dynamicInfoBean) {
        String cacheEncryptUrl = "";
        if (dynamicInfoBean != null && dynamicInfoBean.getVideoInfo() != null) {
            // The base comes from the gateway.media.url system property, with a built-in default.
            // The item's URL is appended to it as a relative path.
            cacheEncryptUrl = System.getProperty("gateway.media.url", "https://video.host.example/v1/AUTH_ACCOUNT_ID/") + dynamicInfoBean.getVideoInfo().getUrl();
        }
        VideoIdManager
                .getHttpProxyCacheServer(context.getApplicationContext())
                .preLoad(cacheEncryptUrl, 10);

    }
    public void getData(Context context) {
        // Overload for callers with no first recommendation. It sends an empty string as
        // firstRecommend.
        getData(context,"");}

    public void getData(Context context,String firstRecommend) {
        // Starts from the base parameters built for this method name, then adds the paging fields
        // and firstRecommend.
        Map<String, String> datas = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_video_recommend_resList");
        datas.put("pageIdent", "0");
        datas.put("pageSize", "2");
        datas.put("nextPageSize", "5");
        datas.put("firstRecommend", firstRecommend);

        RecommendService api = RetrofitClient.getInstance().create(RecommendService.class);
        Observable<MbaseResponse<List<DynamicInfoBean>>> pageBean = api.fenvino_service_video_recommend_resList(datas);
        pageBean.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<DynamicInfoBean>, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_video_recommend_resList");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<List<DynamicInfoBean>> listMbaseResponse) {
                        super.onNext(listMbaseResponse);
                        // A null list leaves the previous recommendations as they were. An empty
                        // list still clears recommendVideos and caches nothing.
                        if(listMbaseResponse.getList()!=null){
                            recommendVideos.clear();
                            recommendVideos.addAll(listMbaseResponse.getList());
                            cacheVideo(context);

                        }
                    }
                });
    }
 
}
