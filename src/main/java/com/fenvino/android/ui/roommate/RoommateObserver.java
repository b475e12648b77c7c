/*
 * Receives the roommate-list response for one getData call and remembers whether it was a refresh
 * (type 1) or a load-more. onNext passes the response, with a RoommateDataCallback, to
 * TokenManager.INSTANCE.dealStatus. onComplete decides whether load-more stays available, and
 * onError shows the network error state; both end the refresh indicators.
 */
package com.fenvino.android.ui.roommate;

import com.fenvino.android.entity.RoomMateEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class RoommateObserver extends MylObserver<RoomMateEntity, MRequest> {
    final MyRoommateActivity activity;
    final int type;

    RoommateObserver(MyRoommateActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Load-more stays on only while the list is at least as large as full pages would make it.
        // Example: after the first success pageNum is 2, so the limit is 15, and 10 rows give 10 <
        // 15, which disables load-more.
        if (this.activity.userList.size() < (this.activity.pageNum - 1) * this.activity.pageSize) {
            this.activity.refreshLayout.setEnableLoadMore(false);
        } else {
            this.activity.refreshLayout.setEnableLoadMore(true);
        }

        this.activity.finishSamrt();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // RxJava never calls onComplete after onError, so this path must also stop the refresh
        // indicators.
        this.activity.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
        this.activity.finishSamrt();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<RoomMateEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, this.activity, new RoommateDataCallback(this, response));
    }

    @Override
    public MRequest onType() {
        // Names the same API method that the activity's params map was built with.
        return new MRequest("fenvino_relation_roommateList");
    }
}
