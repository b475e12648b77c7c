/*
 * Receives the response of the add-personal-topic call started by TopicSearchActivity.addTopic,
 * and keeps the popup and the requested name so the follow-up callback can use them.
 */
package com.fenvino.android.videov.topic;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class AddTopicObserver extends MylObserver<Object, MRequest> {

    final TopicSearchActivity activity;
    final String topicName;

    AddTopicObserver(TopicSearchActivity activity, String topicName) {
        this.activity = activity;
        this.topicName = topicName;
    }


    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<Object> response) {
        super.onNext(response);
        // The response goes to TokenManager.dealStatus with an AddTopicCallback, which holds this
        // observer and the response for use in onRequest and onSuccess.
        TokenManager.INSTANCE.dealStatus(response, activity.getContext(), true, 100, new AddTopicCallback(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_channel_addPersonalTopic");
    }
}
