/*
 * Receives the add-topic response on the main thread, after addTopic subscribes it. It passes the
 * response to TokenManager.dealStatus along with an AddTopicCallback. That callback reads the
 * popup and the topic name back from this observer's fields. onType tags the request with the same
 * service name that addTopic sends.
 */
package com.fenvino.android.ui.topic;

import androidx.annotation.NonNull;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class AddTopicObserver extends MylObserver<Object,MRequest>{
    final TopicSearchActivity activity;
    final String topicName;
    AddTopicObserver(TopicSearchActivity activity,String topicName){
        this.activity = activity;
        this.topicName = topicName;
    }

    @Override
       public void onError (@NonNull Throwable e){
        super.onError(e);

    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(@NonNull MbaseResponse<Object> data) {

        super.onNext(data);
        // The response is kept in the callback so that onSuccess can read the new topic id from
        // it.
        TokenManager.INSTANCE.dealStatus(data, activity.getContext(), true, 100, new AddTopicCallback(this,data));


    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_channel_addPersonalTopic");
    }


}
