/*
 * Handles the attention-list response for VidAttentionActivity on the main thread. onNext passes
 * the response to TokenManager.dealStatus with an AttentionResponseCallback, which either repeats
 * the request or writes the rows into the activity. onComplete and onError then set the load-more
 * switch and stop the refresh indicators.
 */
package com.fenvino.videoid.activity;

import com.fenvino.android.entity.FansListEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class AttentionObserver extends MylObserver<FansListEntity, MRequest> {
    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_relation_attentionList");
    }

    final VidAttentionActivity activity ;
    /**
     * 1 for a refresh that replaces the list, 2 for a load-more that appends; the callback reads
     * it.
     */
    final int loadType ;

    AttentionObserver(VidAttentionActivity activity, int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onComplete() {
        // Load-more stays on only while every requested page came back full: pageIndex 2 and
        // pageSize 15 with 27 items gives 27 < 30, so it turns off.
        if (activity.items.size() <activity.pageIndex * activity.pageSize) {
            activity.refreshLayout.setEnableLoadMore(false);
        } else {
            activity.refreshLayout.setEnableLoadMore(true);
        }
        activity.finishLoadMoreAndRefresh();

    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // The error view only replaces an empty list, so rows already shown stay visible after a
        // failed page.
        if (activity.items.size() == 0) {
            activity.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
        }
        activity.finishLoadMoreAndRefresh();
    }
    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }
    @Override
    public void onNext(MbaseResponse<FansListEntity> fansListEntityMbaseResponse) {
        super.onNext(fansListEntityMbaseResponse);
        TokenManager.INSTANCE.dealStatus(fansListEntityMbaseResponse, activity, true, 1, new AttentionResponseCallback(this,fansListEntityMbaseResponse));
    }

}
