/*
 * Applies one page of the personal-space video list to the activity. loadType 1 replaces the
 * adapter contents, and any other value appends to them. Each page is also copied into the
 * activity's videoList for the player. The response's pagingParam is stored on the activity for
 * the next request. onComplete then decides whether more paging is allowed, using the same
 * threshold as the load-more listener.
 */
package com.fenvino.videoid.activity;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class SpaceListObserver extends MylObserver<SpaceEntity, MRequest> {
    PersonalSpaceActivity activity;
    int loadType;

    SpaceListObserver(PersonalSpaceActivity activity,int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Ends any pending load-more spinner so the layout is not left waiting after a failed
        // page.
        activity.finishLoadMoreAndRefresh();
        activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
    }

    @Override
    public void onNext(MbaseResponse<SpaceEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, activity, new RequestListener() {
            @Override
            public void onRequest() {
                activity.getSpaceData(loadType);
            }

            @Override
            public void onSuccess() {
                if (response.getData() != null && response.getData().getRows() != null) {
                    // Stored even when the page is empty; getSpaceData refuses to run once this
                    // value is blank.
                    activity.pagingParam = response.getData().getPagingParam();
                    // An empty appended page changes nothing, while an empty first page still
                    // clears the list through setList.
                    if (loadType == 1 || response.getData().getRows().size() > 0) {
                        if (loadType == 1) {
                            activity.adapter.setList(response.getData().getRows());
                        } else {
                            activity.adapter.addData(response.getData().getRows());
                        }
                        activity.addData2Videos(response.getData().getRows(), loadType);
                    }
                }
                // An empty adapter after this response shows the no-data state with the server's
                // description text.
                if (activity.adapter.getData().size() == 0) {
                    activity.stateLayout.setStateContent(response.getDesc());
                    activity.stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
                } else {
                    int rows = 0;
                    if (response.getData() != null && response.getData().getRows() != null) {
                        rows = response.getData().getRows().size();
                    }
                    //添加页脚
                    activity.adapter.addMylFooterView(activity.pageIndex, activity.pageSize, rows);
                    activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                }
            }
        });
    }

    @Override
    public void onComplete() {
        // Load-more stays on only while every requested page came back full, counting removed
        // items. For example, with pageIndex 2 and pageSize 20, 35 shown plus 0 removed is less
        // than 40, so it is turned off.
        if (activity.adapter.getData().size() + activity.removedCount < (activity.pageIndex * activity.pageSize)) {
            activity.refreshLayout.setEnableLoadMore(false);
        } else {
            activity.refreshLayout.setEnableLoadMore(true);
        }
        activity.finishLoadMoreAndRefresh();
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_space_dynamicList");
    }
}
