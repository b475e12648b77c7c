/*
 * Handles the outcome of adding a topic: onRequest re-sends the add for the same name, and
 * onSuccess writes the server's topic id onto the popup's first row before reporting it.
 */
package com.fenvino.android.videov.topic;

import com.fenvino.android.callback.RequestListener;

import me.fenvino.android.http.MbaseResponse;

class AddTopicCallback implements RequestListener {

    final AddTopicObserver observer;
    final MbaseResponse response;

    AddTopicCallback(AddTopicObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.activity.addTopic(observer.topicName);
    }

    @Override
    public void onSuccess() {
        if (observer.activity.listener != null) {
            // Needs at least one row in topics, because row 0 is treated as the added topic.
            observer.activity.topics.get(0).setTopicId(response.getTopicId());
            observer.activity.listener.onResult(observer.activity.topics.get(0), observer.activity.position);
        }
        observer.activity.dismiss();
    }
}
