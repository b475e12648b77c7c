/*
 * Applies the result of a user search to ActionFriendListActivity through its package-visible
 * fields, in the same way as the plain query. dealStatus calls either onRequest or onSuccess.
 * onSuccess stores the next cursor, counts the page, and adds rows straight into fansList before
 * redrawing the whole list. Unlike the plain query, a response without data keeps the rows already
 * shown. onError and onComplete both stop the indicators and set the state layout or the load-more
 * flag.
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

class SearchObserver extends MylObserver<ActionMemberEntity, MRequest> {
    final ActionFriendListActivity activity;
    final int loadType;

    SearchObserver(ActionFriendListActivity activity, int loadType) {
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
                    activity.pagingParam = response.getData().getPagingParam();
                    if (loadType == 1) {
                        activity.fansList.clear();
                    }
                    // pageIndex goes up after the clear here. This has the same effect, because
                    // the footer call still receives the number of the page just received.
                    activity.pageIndex++;
                    int dataSize = 0;
                    if (response.getData().getRows() != null) {
                        // Rows go straight into the adapter's backing list, so the one full
                        // notifyDataSetChanged below is what redraws them.
                        activity.fansList.addAll(response.getData().getRows());
                        dataSize = response.getData().getRows().size();
                    }
                    activity.adapter.notifyDataSetChanged();
                    if (activity.fansList.size() == 0) {
                        activity.stateLayout.setStateContent(response.getDesc());
                        activity.stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
                    } else {
                        activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                        activity.adapter.addMylFooterView(activity.pageIndex - 1,
                                activity.pageSize, dataSize, response.getDesc());
                    }
                } else {
                    // The list is left as it is, the no-data state is shown only when nothing is
                    // held, and the footer is told that zero rows arrived.
                    if (activity.fansList.size() == 0) {
                        activity.stateLayout.setStateContent(response.getDesc());
                        activity.stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
                    }
                    activity.adapter.notifyDataSetChanged();
                    activity.adapter.addMylFooterView(activity.pageIndex - 1,
                            activity.pageSize, 0, response.getDesc());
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
        // The network-error layout is shown whether or not rows are already listed, and the
        // indicators are stopped here because onComplete will not follow an error.
        super.onError(e);
        activity.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
        activity.finishSamrt();
    }

    /**
     * Example with pageSize 15: after three loads pageIndex is 4, so the threshold is 45. Holding
     * exactly 45 items keeps load-more enabled, while 44 items disable it.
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
        return new MRequest("fenvino_service_dynamic_searchActivityUser");
    }
}
