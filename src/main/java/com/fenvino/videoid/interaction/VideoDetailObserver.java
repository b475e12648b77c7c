/*
 * Receives the detail response on the main thread and routes it through TokenManager.dealStatus.
 * It passes along a VideoDetailSuccessCallback that holds this observer and the response, so the
 * listener can be reached once the status check reports success.
 */
package com.fenvino.videoid.interaction;

import android.content.Context;

import com.fenvino.android.entity.VideoDetailEntity;
import com.fenvino.android.utils.TokenManager;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class VideoDetailObserver extends MylObserver<List<VideoDetailEntity>, MRequest> {

    /**
     * Read directly by VideoDetailSuccessCallback to deliver the result. It may be null, which
     * that callback checks.
     */
    final VideoDetailLoader.VideoDetailListener listener;
    final Context context;
VideoDetailObserver(VideoDetailLoader videoDetailLoader, Context context, VideoDetailLoader.VideoDetailListener listener) {
        this.context = context;
        this.listener = listener;
    }
    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_pass_dynamic_detail");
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
    public void onNext(MbaseResponse<List<VideoDetailEntity>> listMbaseResponse) {
        super.onNext(listMbaseResponse);
        // The context and the callback go to TokenManager, which decides whether onSuccess runs.
        TokenManager.INSTANCE.dealStatus(listMbaseResponse, context,new VideoDetailSuccessCallback(this,listMbaseResponse));
    }


}
