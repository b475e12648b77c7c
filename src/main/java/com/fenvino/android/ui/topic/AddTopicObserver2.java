/*
 * Sends the add-personal-topic request for a UserTopicSearchPop and the keyword to add. onNext
 * passes the response to TokenManager.dealStatus with the pop's context, the flag true, the value
 * 100 and an AddTopicCallback2 built from this observer and response; that callback reads pop and
 * keyword back through these fields.
 */
package com.fenvino.android.ui.topic;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

/**
 * @className:AddTopicObserver2
 * @description:话题添加的observer
 **/
class AddTopicObserver2 extends MylObserver<Object, MRequest> {
    /**
     * 用户话题搜索
     **/
    final UserTopicSearchPop pop;
    /**
     * 要添加的话题名称
     **/
    final String keyword;


    /**
     * 话题添加的observer的构造方法
     *
     * @param pop     用户话题搜索
     * @param keyword 要添加的话题名称
     */
    AddTopicObserver2(UserTopicSearchPop pop, String keyword) {
        super();
        this.pop = pop;
        this.keyword = keyword;
    }


    @Override
    public void onError(Throwable e) {
        // Adds nothing to the base error handling; the pop is not dismissed on error.
        super.onError(e);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<Object> response) {
        super.onNext(response);
        // AddTopicCallback2 does the listener call and dismissal after dealStatus.
        TokenManager.INSTANCE.dealStatus(response, this.pop.getContext(), true, 100, new AddTopicCallback2(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_channel_addPersonalTopic");
    }
}
