/*
 * Finishes an add-topic request for the topic search popup. onRequest sends the add again for the
 * same topic name. onSuccess writes the returned topic id onto the first list entry, passes that
 * entry to the listener and closes the popup.
 */
package com.fenvino.android.ui.topic;

import com.fenvino.android.callback.RequestListener;

import me.fenvino.android.http.MbaseResponse;

class AddTopicCallback implements RequestListener {
    final AddTopicObserver observer;
    final MbaseResponse   data;
    AddTopicCallback(AddTopicObserver observer,MbaseResponse data){
        this.observer  = observer;
        this.data      = data;
    }
    @Override
    public void onRequest() {
        // Goes back through the popup so the new request gets a fresh AddTopicObserver and
        // callback.
        observer.activity.addTopic(observer.topicName);

    }

    @Override
    public void onSuccess() {

        if(observer.activity.listener!=null){
            // Only new-topic rows show the add button, and TopicSearchCallback puts such a row at
            // index 0, so index 0 is the topic just added.
            observer.activity.topics.get(0).setTopicId(data.getTopicId());
            observer.activity.listener.onResult(observer.activity.topics.get(0),observer.activity.type);
        }
        observer.activity.dismiss();

    }
}
