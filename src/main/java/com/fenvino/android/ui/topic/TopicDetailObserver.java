/*
 * Receives the topic-detail reply for one getTopic call and turns it into screen state on the
 * activity. The page type, 1 to replace or 2 to append, is fixed when the observer is created. A
 * reply is handed to TokenManager.dealStatus together with a TopicDetailResponseCallback. Errors
 * and completion close the indicators and the progress dialog, and completion decides whether
 * load-more stays on.
 */
package com.fenvino.android.ui.topic;

import com.fenvino.android.entity.TopicDetailEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class TopicDetailObserver extends MylObserver<TopicDetailEntity, MRequest> {
    final TopicDetailActivity activity;
    final int pageType;

    TopicDetailObserver(TopicDetailActivity activity, int pageType) {
        this.activity = activity;
        this.pageType = pageType;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<TopicDetailEntity> response) {
        super.onNext(response);
        // The callback either retries the same page type or applies the data, depending on what
        // dealStatus decides for the response status.
        TokenManager.INSTANCE.dealStatus(response, activity, true, 100,
                new TopicDetailResponseCallback(TopicDetailObserver.this,response));
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // The network-error state replaces the page only when nothing has been loaded yet, so
        // content already shown stays visible after a failed refresh or load-more.
        if (activity.adapter.getData().size() == 0)
            activity.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
        activity.finishRefreshAndLoadmore();
        activity.hideProgress();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        activity.finishRefreshAndLoadmore();
        activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
        // Load-more is disabled when fewer items are held than the loaded pages would fill; for
        // example, with pageNum 3 and 25 items, 25 < 28, so it turns off.
        if (activity.adapter.getData().size() < (activity.pageNum - 1) * activity.pageSize) {
            activity.refreshLayout.setEnableLoadMore(false);
        } else {
            activity.refreshLayout.setEnableLoadMore(true);
        }
        activity.hideProgress();
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_topic_getTopicDetail");
    }
}
