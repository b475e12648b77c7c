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
        // Removes the row at the meme's current index, then tells other screens the meme is
        // no longer collected ("0").
        int index = observer.activity.adapter.getData().indexOf(observer.bean);
        if (index >= 0) {
            observer.activity.adapter.getData().remove(index);
            observer.activity.adapter.notifyItemRemoved(index);
        }
        observer.activity.notifyMemeChange(observer.bean.getMemeId(), "0");
    }
}
