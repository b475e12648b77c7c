/*
 * Receives the outcome of a collect-meme request for one list row. onRequest repeats addMeme with
 * the same bean and position, and onSuccess marks the bean collected ("1"), redraws that row and
 * broadcasts the change to other screens.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.callback.RequestListener;

class CollectMemeCallback implements RequestListener {
    final CollectMemeObserver observer;

    CollectMemeCallback(CollectMemeObserver collectMemeObserver) {
        observer = collectMemeObserver;
    }

    @Override
    public void onRequest() {
        observer.activity.addMeme(observer.bean, observer.position);
    }

    @Override
    public void onSuccess() {
        observer.bean.setIsCollection("1");
        observer.activity.adapter.notifyItemChanged(observer.position);
        observer.activity.notifyMemeChange(observer.bean.getMemeId(),observer.bean.getIsCollection());
    }
}
