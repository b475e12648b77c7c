/*
 * Callback for an uncollect request: onRequest sends delateMeme again for the same bean and
 * position, and onSuccess sets isCollection to "0", redraws the row and broadcasts the change.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.callback.RequestListener;

class DeleteCallback implements RequestListener {
    final DeleteObserver observer;

    DeleteCallback(DeleteObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.activity.delateMeme(observer.bean, observer.position);
    }

    @Override
    public void onSuccess() {
        observer.bean.setIsCollection("0");
        observer.activity.adapter.notifyItemChanged(observer.position);
        //通知其他activity状态变更
        observer.activity.notifyMemeChange(observer.bean.getMemeId(), observer.bean.getIsCollection());
    }

}
