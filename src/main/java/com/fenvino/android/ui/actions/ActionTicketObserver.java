/*
 * Handles the ticket-list response for MyActionTicketActivity by writing straight into that
 * activity's package-visible fields. onNext passes the response to TokenManager.dealStatus with
 * two callbacks: one repeats the same request, the other applies the rows. onComplete then decides
 * whether load-more stays enabled. Both onComplete and onError stop the refresh animations. One
 * instance is made per request and carries the page flag that chooses between replacing and
 * appending.
 */
package com.fenvino.android.ui.actions;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.ActionTicketListEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

/**
 *
 * @Description: 活动票夹监听
 */
class ActionTicketObserver extends MylObserver<ActionTicketListEntity, MRequest> {
    final MyActionTicketActivity activity;
    /**
     * 1 means a fresh load that replaces the list; any other value (the activity passes 2)
     * appends.
     */
    final int page;

    ActionTicketObserver(MyActionTicketActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onComplete() {
        super.onComplete();

        // pageIndex was already advanced in onSuccess, so the bound is pages loaded times
        // pageSize; e.g. after page 1 pageIndex is 2 and the bound is 15, so 10 tickets turn
        // load-more off while 15 keep it on.
        if (activity.tickets.size() < (activity.pageIndex - 1) * activity.pageSize) {
            activity.refreshLayout.setEnableLoadMore(false);
        } else {
            activity.refreshLayout.setEnableLoadMore(true);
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
    public void onNext(MbaseResponse<ActionTicketListEntity> mbaseResponse) {
        super.onNext(mbaseResponse);
        TokenManager.INSTANCE.dealStatus(mbaseResponse, activity, new RequestListener() {
            @Override
            public void onRequest() {
                // Sends the same request again with this page flag and the activity's current
                // pagingParam.
                activity.getData(page);
            }

            @Override
            public void onSuccess() {
                if (mbaseResponse.getData() != null) {
                    // Cursor that getData sends as pagingParam on the next request.
                    activity.pagingParam = mbaseResponse.getData().getPagingParam();
                    activity.pageIndex = activity.pageIndex + 1;
                    // Page 1 replaces tickets and refreshes the whole adapter; later pages append
                    // through the adapter's addData.
                    if (page == 1) {
                        activity.tickets.clear();

                        if (mbaseResponse.getData().getRows() != null) {
                            activity.tickets.addAll(mbaseResponse.getData().getRows());
                        }

                        activity.ticketAdapter.notifyDataSetChanged();
                    } else {
                        if (mbaseResponse.getData().getRows() != null) {
                            activity.ticketAdapter.addData(mbaseResponse.getData().getRows());
                        }
                    }

                    // Rows in this response only, 0 when rows is null; passed with pageIndex - 1,
                    // the number of the page just loaded, to build the footer.
                    int loadSize = mbaseResponse.getData().getRows() == null ? 0 : mbaseResponse.getData().getRows().size();
                    if (activity.tickets.size() == 0) {
                        activity.stateLayout.setStateContent(mbaseResponse.getDesc());
                        activity.stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
                    } else {
                        activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                        activity.ticketAdapter.addMylFooterView(activity.pageIndex - 1, activity.pageSize, loadSize, mbaseResponse.getDesc());
                    }

                } else {
                    // With no data object the list is shown as empty with the server's desc text,
                    // and pageIndex and pagingParam stay unchanged.
                    activity.stateLayout.setStateContent(mbaseResponse.getDesc());
                    activity.stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
                }
            }
        });

    }

    @Override
    public MRequest onType() {
        // Same service name that the activity's request parameters carry.
        return new MRequest("fenvino_service_pass_dynamic_activityTicketList");
    }
}
