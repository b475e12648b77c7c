/*
 * Handles the collect-meme response. After the base observer's onNext, it gives the response and
 * the caller's context to TokenManager.dealStatus with a MemeCollectRetry. The stored api,
 * context, callback and memeId let that listener call addMeme again with the same arguments or
 * notify the callback.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.entity.MemeEntity;
import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class MemeCollectObserver extends MylObserver<MemeEntity,MRequest> {

    final Context context;
    final MemeCollectApi.MemeCollectCallback callback;
    final String memeId;
    final MemeCollectApi api;

    MemeCollectObserver(MemeCollectApi memeCollectApi, Context context, MemeCollectApi.MemeCollectCallback callback, String memeId) {
        this.api = memeCollectApi;
        this.context = context;
        this.callback = callback;
        this.memeId = memeId;
    }

    @Override
    public void onError(Throwable value) {
        super.onError(value);
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_else_emoji_collectMeme");
    }

    @Override
    public void onNext(MbaseResponse<MemeEntity> value) {
        super.onNext(value);
        // The MemeEntity payload is not read here, and success reaches the caller without it.
        TokenManager.INSTANCE.dealStatus(value, this.context, new MemeCollectRetry(this));
    }
}
