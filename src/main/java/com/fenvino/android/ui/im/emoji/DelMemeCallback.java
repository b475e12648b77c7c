package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.callback.RequestListener;

/**
 * Applies the outcome of one delete response to the row captured in its DelMemeObserver.
 */
class DelMemeCallback implements RequestListener {
    final DelMemeObserver observer;

    DelMemeCallback(DelMemeObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.activity.delateMeme(observer.bean, observer.position);
    }

    @Override
    public void onSuccess() {
        // Removes the row by the index recorded at tap time, then tells other screens the meme is
        // no longer collected ("0").
        observer.activity.adapter.getData().remove(observer.position);
        observer.activity.adapter.notifyItemRemoved(observer.position);
        observer.activity.notifyMemeChange(observer.bean.getMemeId(), "0");
    }
}
