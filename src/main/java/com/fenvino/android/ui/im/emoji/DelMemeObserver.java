/*
 * Handles the server reply to a deletion started by MyEmojiActivity.delateMeme. onNext passes the
 * response to TokenManager.dealStatus with a DelMemeCallback. That callback either sends the
 * delete again or, on success, removes the meme's row and posts the change. The activity, position
 * and bean fields carry that context to the callback.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.entity.MemeEntity;
import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class DelMemeObserver extends MylObserver<MemeEntity, MRequest> {
    final MyEmojiActivity activity;
    final int position;
    final MemeEntity.MemeBean bean;

    DelMemeObserver(MyEmojiActivity activity, int position, MemeEntity.MemeBean bean) {
        this.activity = activity;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_else_emoji_collectMeme");
    }

    @Override
    public void onNext(MbaseResponse<MemeEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, activity, new DelMemeCallback(this));
    }
}
