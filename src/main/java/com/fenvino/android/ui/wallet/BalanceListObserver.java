/*
 * Receives one balance-list reply for BalanceDetailsListFragment and writes the results straight
 * into that fragment's fields. type carries the fragment's mode: 1 replaces the list and 2 appends
 * to it. onNext hands the reply to TokenManager.dealStatus together with a
 * BalanceListResultCallback, which either resends the request or applies the page. onComplete and
 * onError then stop the refresh and load-more spinners.
 */
package com.fenvino.android.ui.wallet;

import com.fenvino.android.entity.BalanceDetailEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class BalanceListObserver extends MylObserver<BalanceDetailEntity, MRequest> {
    final BalanceDetailsListFragment fragment;
    final int type;

    BalanceListObserver(BalanceDetailsListFragment fragment, int type) {
        this.fragment = fragment;
        this.type=type;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // pageIndex is one more than the number of pages loaded. After the first page it is 2,
        // giving a threshold of (2-1)*15 = 15. Ten rows is below 15, so load-more is turned off,
        // while exactly 15 rows keeps it on.
        if (fragment.balanceDetails.size() < (fragment.pageIndex - 1) * fragment.pageSize) {
            fragment.refreshLayout.setEnableLoadMore(false);
        } else {
            fragment.refreshLayout.setEnableLoadMore(true);
        }
        fragment.finishSamrt();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // 1: network error state
        if (fragment.balanceDetails.size() == 0)
            fragment.stateLayout2.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
        // Spinners are stopped whether or not an error state is shown. That error state appears
        // only when the list is empty, so existing rows stay visible.
        fragment.finishSamrt();
    }


    @Override
    public void onNext(MbaseResponse<BalanceDetailEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(),new BalanceListResultCallback(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_public_common_wallet_balanceDetailsList");
    }
}
