/*
 * Receives one post-list response for AccountSpaceActivity; type comes from getSpaceData and is
 * read by SpaceDynamicCallback, to which onNext passes the response through
 * TokenManager.dealStatus.
 */
package com.fenvino.android.ui.main.space;

import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class SpaceDynamicObserver extends MylObserver<List<SpaceEntity>, MRequest> {
    final AccountSpaceActivity activity;
    final int type;

    SpaceDynamicObserver(AccountSpaceActivity activity, int type) {
        super();
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onComplete() {
        // Load-more stays on only if every page so far came back full, deletions included: on page
        // 2 with pageSize 12, 20 loaded plus 0 deleted is below 24, so it is turned off.
        if ((activity.adapter.getData().size() + activity.deleteCount) < (activity.pageSize * activity.pageNum)) {
            activity.getSpaceBinding().u.setEnableLoadMore(false);
        } else {
            activity.getSpaceBinding().u.setEnableLoadMore(true);
        }
        activity.finishLoadMoreAndRefresh();
    }


    @Override
    public void onError(Throwable e) {
        super.onError(e);

        // A failure shows binding.v's state 1 only when nothing is listed, so a failed later page
        // keeps the posts already shown.
        if (activity.adapter.getData().size() == 0) {
            activity.getSpaceBinding().v.setErrorType(1);
        }
        activity.finishLoadMoreAndRefresh();
    }

    @Override
    public void onSubscribe(Disposable d) {

        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<List<SpaceEntity>> spaceRecordEntityMbaseResponse) {
        super.onNext(spaceRecordEntityMbaseResponse);
        TokenManager.INSTANCE.dealStatus(spaceRecordEntityMbaseResponse, activity, new SpaceDynamicCallback(SpaceDynamicObserver.this, spaceRecordEntityMbaseResponse));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_space_dynamic");
    }
}
