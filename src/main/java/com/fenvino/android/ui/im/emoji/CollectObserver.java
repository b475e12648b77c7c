/*
 * Observer for the collect call started by EmojiPublisherActivity.addMeme; it keeps the activity,
 * the tapped bean and its list position so that CollectCallback can resend the request or update
 * that same row.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.entity.MemeEntity;
import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class CollectObserver extends MylObserver<MemeEntity, MRequest> {
    final EmojiPublisherActivity activity;

    final MemeEntity.MemeBean bean;
    final int position;

    CollectObserver(EmojiPublisherActivity activity, MemeEntity.MemeBean bean, int position) {
        this.activity = activity;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onNext(MbaseResponse<MemeEntity> o) {
        super.onNext(o);
        // The response goes to TokenManager together with a CollectCallback, which reads activity,
        // bean and position from this observer.
        TokenManager.INSTANCE.dealStatus(o, activity, new CollectCallback(this));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_else_emoji_collectMeme");
    }
}
