/*
 * Runs one topic-name search for TopicSearchActivity and ends the load on its screen. onNext
 * passes the reply to TokenManager.dealStatus with a SearchResultCallback2 that fills the
 * activity's list. onComplete and onError stop the load-more spinner and hide the state layout,
 * whatever the reply held.
 */
package com.fenvino.android.videov.topic;

import com.fenvino.android.entity.TopicEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

/**
 * Handles one search reply. loadType is carried into SearchResultCallback2 and into any repeated
 * request.
 */
class SearchObserver2 extends MylObserver<List<TopicEntity>, MRequest> {

    final TopicSearchActivity activity;
    final int loadType;

    SearchObserver2(TopicSearchActivity activity, int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // The check reads pageNum after SearchResultCallback2 has moved it on. With pageSize 20
        // and pageNum 3, fewer than 40 topics means the last page came back short, so load more is
        // switched off.
        if (activity.topics.size() < (activity.pageNum - 1) * activity.pageSize) {
            activity.refreshLayout.setEnableLoadMore(false);
        } else {
            activity.refreshLayout.setEnableLoadMore(true);
        }
        activity.refreshLayout.finishLoadMore();
        activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Unlike onComplete, load more keeps its current setting here, so the user can try the
        // next page again.
        activity.refreshLayout.finishLoadMore();
        activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<List<TopicEntity>> response) {
        super.onNext(response);
        // dealStatus reports back through SearchResultCallback2, whose onRequest repeats this load
        // type.
        TokenManager.INSTANCE.dealStatus(response, activity.getContext(), true, 100, new SearchResultCallback2(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_topic_searchTopicNameList");
    }
}
