/*
 * Callback handed to TokenManager.dealStatus for a collect request: onRequest sends the same
 * collect request again, and onSuccess marks the bean collected ("1"), redraws its row and
 * broadcasts the change.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.callback.RequestListener;

/*收藏表情返回*/
class CollectCallback implements RequestListener {
    final CollectObserver observer;

    CollectCallback(CollectObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.activity.addMeme(observer.bean, observer.position);
    }

    @Override
    public void onSuccess() {
        observer.bean.setIsCollection("1");
        observer.activity.adapter.notifyItemChanged(observer.position);
        //通知其他activity状态变更
        observer.activity.notifyMemeChange(observer.bean.getMemeId(), observer.bean.getIsCollection());
    }
}
