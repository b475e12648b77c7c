/*
 * Applies a pack detail response for MemeDetailObserver: onRequest repeats the same getEmojiList
 * call, and onSuccess hides the state layout and passes non-null data to the activity's dealData.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.EmojiEntity;

import me.fenvino.android.http.MbaseResponse;
import com.fenvino.android.ui.weight.MylStateLayout;

class MemeDetailCallback implements RequestListener {

    final MemeDetailObserver observer;
    final MbaseResponse response;

    MemeDetailCallback(MemeDetailObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.activity.getEmojiList(observer.memeId);
    }

    @Override
    public void onSuccess() {
        observer.activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
        // Without data the state layout is still hidden and the screen keeps what it showed
        // before.
        if (response.getData() == null) {
            return;
        }
        observer.activity.dealData((EmojiEntity) response.getData());
    }
}
