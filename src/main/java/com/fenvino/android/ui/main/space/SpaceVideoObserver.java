/*
 * Receives a space-dynamic response for AccountSpaceActivity3 and lets TokenManager route a
 * successful status to SpaceVideoListCallback, which fills the grid; when the stream completes it
 * decides whether more pages may exist and closes the load-more footer.
 */
package com.fenvino.android.ui.main.space;

import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class SpaceVideoObserver extends MylObserver<List<SpaceEntity>, MRequest> {

    final AccountSpaceActivity3 activity;
    final int loadType;

    SpaceVideoObserver(AccountSpaceActivity3 activity, int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onComplete() {
        // Same rule as the activity's load-more check: with pageNum 2 and pageSize 12, 20 loaded
        // plus 0 deleted is below 24, so load-more is switched off.
        if ((activity.adapter.getData().size() + activity.deleteCount) < (activity.pageNum * activity.pageSize)) {
            activity.binding.smartRefreshLayout.setEnableLoadMore(false);
        } else {
            activity.binding.smartRefreshLayout.setEnableLoadMore(true);
        }
        activity.finishLoadMoreAndRefresh();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // The network-error state is shown only when nothing is loaded, so a failed later page
        // keeps the rows already on screen.
        if (activity.adapter.getData().size() == 0) {
            activity.binding.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
        }
        activity.finishLoadMoreAndRefresh();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<List<SpaceEntity>> o) {
        super.onNext(o);
        TokenManager.INSTANCE.dealStatus(o, activity, new SpaceVideoListCallback(this,o));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_space_dynamic");
    }
}
