/*
 * Applies the result of the plain user query to ActionFriendListActivity through its
 * package-visible fields. TokenManager.dealStatus looks at the response and then calls either
 * onRequest, which repeats the query with the same loadType, or onSuccess. onSuccess stores the
 * next cursor, counts the page, then replaces or appends the rows and sets the state layout.
 * onError and onComplete both stop the refresh and load-more indicators, because an Rx stream ends
 * with only one of them.
 */
package com.fenvino.android.ui.actions;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.ActionMemberEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class QueryObserver extends MylObserver<ActionMemberEntity, MRequest> {
    final ActionFriendListActivity activity;
    final int loadType;

    QueryObserver(ActionFriendListActivity activity, int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onNext(MbaseResponse<ActionMemberEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, activity, new RequestListener() {
            @Override
            public void onRequest() {
                activity.getData(loadType);
            }

            @Override
            public void onSuccess() {
                if (response.getData() != null) {
                    // The cursor is saved and pageIndex advanced before the rows change, so the
                    // footer call below receives pageIndex - 1, the number of the page just
                    // received.
                    activity.pagingParam = response.getData().getPagingParam();
                    activity.pageIndex++;
                    if (loadType == 1) {
                        // loadType 1 empties the list, and addData then fills the same list, which
                        // the adapter shows.
                        activity.fansList.clear();
                    }
                    int dataSize;
                    if (response.getData().getRows() != null) {
                        activity.adapter.addData(response.getData().getRows());
                        dataSize = response.getData().getRows().size();
                    } else {
                        // When there are no rows, nothing is added, but a list cleared just above
                        // must still be redrawn.
                        activity.adapter.notifyDataSetChanged();
                        dataSize = 0;
                    }
                    if (activity.fansList.size() == 0) {
                        activity.stateLayout.setStateContent(response.getDesc());
                        activity.stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
                    } else {
                        activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                        activity.adapter.addMylFooterView(activity.pageIndex - 1,
                                activity.pageSize, dataSize, response.getDesc());
                    }
                } else {
                    // A response without data always empties the list and shows the no-data state,
                    // even during a load-more.
                    activity.fansList.clear();
                    activity.stateLayout.setStateContent(response.getDesc());
                    activity.stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
                    activity.adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);

    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
        activity.finishSamrt();
    }

    /**
     * Example with pageSize 15: after two loads pageIndex is 3, so load-more stays enabled only
     * while at least 30 items are held. 27 items disable it.
     */
    @Override
    public void onComplete() {
        super.onComplete();
        // fewer items than the pages loaded so far means there is nothing more to load
        if (activity.fansList.size() < ((activity.pageIndex - 1) * activity.pageSize)) {
            activity.refreshLayout.setEnableLoadMore(false);
        } else {
            activity.refreshLayout.setEnableLoadMore(true);
        }
        activity.finishSamrt();
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_dynamic_queryActivityUser");
    }
}
