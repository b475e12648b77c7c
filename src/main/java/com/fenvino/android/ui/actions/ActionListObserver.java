/*
 * Receives the all-activities list response for TotalActivityListActivity and writes the results
 * back into that activity's fields. onNext passes each response to TokenManager.dealStatus with an
 * ActionListResponseCallback that carries the same load type. onComplete decides whether more
 * pages can be loaded. Both onComplete and onError end the refresh and load-more animations.
 */
package com.fenvino.android.ui.actions;

import com.fenvino.android.entity.ActionListEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

//回调
class ActionListObserver extends MylObserver<ActionListEntity, MRequest> {
    final TotalActivityListActivity activity;
    /**
     * 1 replaces the list (first load, refresh or retry) and 2 appends the next page; it is handed
     * unchanged to the callback.
     */
    final int loadType;

    ActionListObserver(TotalActivityListActivity activity, int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // (page - 1) * pageSize is the row count if every page loaded so far was full. For
        // example, page 3 with pageSize 20 gives 40, so 35 loaded rows turns load-more off.
        if (activity.actions.size() < (activity.page - 1) * activity.pageSize) {
            activity.smartRefreshLayout.setEnableLoadMore(false);
        } else {
            activity.smartRefreshLayout.setEnableLoadMore(true);
        }
        activity.finishSamrt();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
        activity.finishSamrt();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<ActionListEntity> o) {
        super.onNext(o);
        TokenManager.INSTANCE.dealStatus(o, activity, new
                ActionListResponseCallback(this, o));
    }

    @Override
    public MRequest onType() {
        // Request tag naming the same service that the activity's params map was built for.
        return new MRequest("fenvino_service_pass_dynamic_allActivity");
    }
}
