/*
 * Applies one page of the live-list response to LiveListActivity, writing its cursor, page count
 * and adapter directly, and then decides whether load-more stays on.
 */
package com.fenvino.livebroadcast.activity;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.LiveListEntity;
import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class LiveListObserver extends MylObserver<LiveListEntity, MRequest> {
    final LiveListActivity activity;
    final int loadType;

    LiveListObserver(LiveListActivity activity, int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Load-more stays on only while every page so far came back full. For example, after two
        // successful loads pageNo is 3, so 30 rows keep it on and 28 rows turn it off.
        if (activity.adapter.getData().size() < (activity.pageNo - 1) * activity.pageSize) {
            activity.refreshLayout.setEnableLoadMore(false);
        } else {
            activity.refreshLayout.setEnableLoadMore(true);
        }
        activity.finishSamrt();

    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.finishSamrt();
    }

    @Override
    public void onNext(MbaseResponse<LiveListEntity> response) {
        super.onNext(response);
        // TokenManager.dealStatus chooses the branch: onRequest repeats the request with the same
        // loadType, and onSuccess applies the data. A response with null data changes nothing.
        TokenManager.INSTANCE.dealStatus(response, activity, new RequestListener() {
            @Override
            public void onRequest() {
                activity.getLiveList(loadType);
            }

            @Override
            public void onSuccess() {
                if (response.getData() != null) {
                    activity.pagingParam = response.getData().getPagingParam();
                    activity.pageNo++;
                    if (loadType == 1) {
                        activity.adapter.getData().clear();
                    }
                    int size = 0;
                    if (response.getData().getRows() != null) {
                        size = response.getData().getRows().size();
                        activity.adapter.addData(response.getData().getRows());
                    }
                    // The footer receives the index of the page just loaded, the page size, the
                    // number of rows this page added and the response's desc text.
                    activity.adapter.addMylFooterView(activity.pageNo - 1, activity.pageSize, size
                            , response.getDesc());
                }
            }
        });
    }


    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_live_live_liveList");
    }


}
