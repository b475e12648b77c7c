/*
 * Receives the meme detail response for one activity and memeId and does no handling of its own;
 * status handling is left to TokenManager.dealStatus. onType gives the same method name that
 * getMemeInfo uses when it builds its parameters.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class MemeInfoObserver extends MylObserver<EmojiEntity.MemeInfo, MRequest> {
    final EmojiPreviewActivity activity;
    final String memeId;

    MemeInfoObserver(EmojiPreviewActivity activity, String memeId) {
        this.activity = activity;
        this.memeId = memeId;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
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
    public void onNext(MbaseResponse<EmojiEntity.MemeInfo> response) {
        super.onNext(response);
        // dealStatus gets a MemeInfoCallback, so it can either repeat the request through
        // getMemeInfo or deliver the data to dealData.
        TokenManager.INSTANCE.dealStatus(response, activity, new MemeInfoCallback(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_else_emoji_memeDetail");
    }
}
