/*
 * Observes the response to the collect request sent by EmojiShopActivity.addMeme, keeping the
 * activity, the tapped bean and its adapter position for later steps. onNext passes the response
 * to TokenManager.dealStatus with a CollectMemeCallback built on this observer, and that callback
 * reads all three fields. onError only defers to the base class.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.entity.MemeEntity;
import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class CollectMemeObserver extends MylObserver<MemeEntity, MRequest> {
    final EmojiShopActivity activity;
    final MemeEntity.MemeBean bean;
    final int position;

    CollectMemeObserver(EmojiShopActivity shopActivity1, MemeEntity.MemeBean memeBean, int i) {
        activity = shopActivity1;
        bean = memeBean;
        position = i;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onNext(MbaseResponse<MemeEntity> mbaseResponse) {
        super.onNext(mbaseResponse);
        TokenManager.INSTANCE.dealStatus(mbaseResponse, activity, new CollectMemeCallback(this));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_else_emoji_collectMeme");
    }
}
