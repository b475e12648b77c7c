/*
 * Finishes a topic add for the pop held by AddTopicObserver2: onRequest repeats pop.addTopic with
 * the same keyword; onSuccess sets the response's topic id on pop.topics.get(0), passes that topic
 * and pop.sourceType to the listener, and dismisses the pop.
 */
package com.fenvino.android.ui.topic;

import com.fenvino.android.callback.RequestListener;

import me.fenvino.android.http.MbaseResponse;

/**
 * 添加话题的回调类
 ***/
class AddTopicCallback2 implements RequestListener {
    /**
     * 话题添加的observer
     **/
    final AddTopicObserver2 observer;
    /**
     * 返回的data
     **/
    final MbaseResponse response;

    /**
     * 话题添加的回调回调类的构造方法
     *
     * @param observer 话题添加的observer
     * @param response 返回的data
     */
    AddTopicCallback2(AddTopicObserver2 observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        this.observer.pop.addTopic(this.observer.keyword);
    }

    @Override
    public void onSuccess() {
        if (this.observer.pop.listener != null) {
            // Requires pop.topics to be non-empty, since get(0) throws on an empty list.
            this.observer.pop.topics.get(0).setTopicId(this.response.getTopicId());
            this.observer.pop.listener.onResult(this.observer.pop.topics.get(0), this.observer.pop.sourceType);
        }
        this.observer.pop.dismiss();
    }
}
