/*
 * Observes one topic-detail request and puts the activity's refresh, load-more, progress and
 * error-state views back in order once it ends. A response goes through TokenManager.dealStatus
 * along with a TopicDetailStatusCallback, and that callback applies the data or re-sends the
 * request. The observer shares its state with VidTopicDetailActivity by reading the activity's
 * adapter, pageNum and pageSize fields directly. loadType is passed on unchanged so the callback
 * can tell a first page from an appended one.
 */
package com.fenvino.videoid.activity;

import com.fenvino.android.entity.TopicDetailEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class TopicDetailObserver extends MylObserver<TopicDetailEntity, MRequest> {
    final VidTopicDetailActivity activity;
    final int loadType;

    TopicDetailObserver(VidTopicDetailActivity activity, int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        activity.finishRefreshAndLoadmore();
        activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);

        // Load-more stays on only while the list holds at least every page counted so far. With
        // pageSize 20 and pageNum 2 after a first page, 15 items turn it off and 20 keep it on.
        if (activity.detailAdapter.getData().size() < (activity.pageNum - 1) * activity.pageSize)
            activity.refreshLayout.setEnableLoadMore(false);
        else
            activity.refreshLayout.setEnableLoadMore(true);
        activity.hideProgress();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // The full network-error state is shown only when nothing is listed, so a failed load-more
        // leaves the items already shown in place.
        if (activity.detailAdapter.getData().size() == 0)
            activity.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
        activity.finishRefreshAndLoadmore();
        activity.hideProgress();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);

    }

    @Override
    public void onNext(MbaseResponse<TopicDetailEntity> response) {
        super.onNext(response);
        // The callback keeps this observer and the response, so it can apply the data or repeat
        // the request with the same loadType.
        TokenManager.INSTANCE.dealStatus(response, activity, true, 100, new TopicDetailStatusCallback(this, response));
    }

    @Override
    public MRequest onType() {
        // The service name matches the one requestParams is built with in the activity.
        return new MRequest("fenvino_service_topic_getTopicDetail");
    }
}
