/*
 * Receives the mention-list response for MsgAtMeFragment and passes it to TokenManager.dealStatus
 * with a DealStatusCallback. Afterwards it decides whether load-more stays enabled and stops the
 * refresh indicators.
 */
package com.fenvino.android.ui.main.me;

import com.fenvino.android.entity.AtMeEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class ListObserver extends MylObserver<AtMeEntity, MRequest> {


    final int type;

    final MsgAtMeFragment fragment;

    ListObserver(MsgAtMeFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onComplete() {
        // A page that came back short leaves fewer items than page times pageSize. With page 2,
        // pageSize 10 and 14 items, 14 < 20 disables load-more.
        if (fragment.dataList.size() < fragment.page * fragment.pageSize) {
            fragment.refreshLayout.setEnableLoadMore(false);
        } else {
            fragment.refreshLayout.setEnableLoadMore(true);
        }
        fragment.finishLoadMoreAndRefresh();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (fragment.dataList.size() == 0) {
            fragment.showNetError();
        }
        // Load-more increments page right after issuing its request, so a failed load-more rolls
        // it back. RxJava calls no onComplete after an error, so the indicators are stopped here.
        if (type != 1) {
            fragment.page--;
        }
        fragment.finishLoadMoreAndRefresh();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<AtMeEntity> value) {
        super.onNext(value);

        TokenManager.INSTANCE.dealStatus(value, fragment.getContext(), new DealStatusCallback(this, value));

    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_collection_messageList");
    }
}
