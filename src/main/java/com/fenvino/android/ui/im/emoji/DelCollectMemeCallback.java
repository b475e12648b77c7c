/*
 * Receives the outcome of an uncollect-meme request for one list row. onRequest repeats delateMeme
 * with the same bean and position, and onSuccess marks the bean uncollected ("0"), redraws that
 * row and broadcasts the change to other screens.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.callback.RequestListener;

class DelCollectMemeCallback implements RequestListener {
    final DelCollectMemeObserver observer;

    DelCollectMemeCallback(DelCollectMemeObserver delCollectMemeObserver) {
        observer = delCollectMemeObserver;
    }

    @Override
    public void onRequest() {
        observer.activity.delateMeme(observer.bean, observer.position);
    }

    @Override
    public void onSuccess() {
        observer.bean.setIsCollection("0");
        observer.activity.adapter.notifyItemChanged(observer.position);
        observer.activity.notifyMemeChange(observer.bean.getMemeId(),observer.bean.getIsCollection());
    }
}
