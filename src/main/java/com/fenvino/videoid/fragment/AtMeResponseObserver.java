/*
 * Receives each page of the mention list on the main thread and passes it to
 * TokenManager.dealStatus together with an AtMeSuccessCallback. When the stream completes it turns
 * load-more on or off and stops both SmartRefresh spinners. It reads and writes fields of
 * VidMsgAtMeFragment directly. pageType 1 means a fresh first page and 2 means appending the next
 * one.
 */
package com.fenvino.videoid.fragment;

import com.fenvino.android.entity.AtMeEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class AtMeResponseObserver extends MylObserver<AtMeEntity, MRequest> {
    final VidMsgAtMeFragment fragment;
    /**
     * Copied into the success callback, which uses it to choose between replacing the list and
     * appending to it.
     */
    final int pageType;
    AtMeResponseObserver(VidMsgAtMeFragment fragment,int pageType) {
        this.fragment=fragment;
        this.pageType=pageType;
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_comment_messageList");
    }

    @Override
    public void onComplete() {
        // Fewer items than the pages loaded so far can hold means the last page was reached.
        if (fragment.items.size() < (fragment.pageIndex - 1) * fragment.pageSize) {
            // Example: with pageSize 15, once onSuccess has moved pageIndex to 2 the threshold is
            // 15, so 10 rows turn load-more off and 15 rows keep it on.
            fragment.refreshLayout.setEnableLoadMore(false);
        } else {
            fragment.refreshLayout.setEnableLoadMore(true);
        }
        fragment.finishSmart();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // The network-error page appears only when nothing is listed; rows already shown stay
        // visible.
        if (fragment.items.size() == 0) {
            fragment.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
        }
        fragment.finishSmart();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<AtMeEntity> atMeEntityMbaseResponse) {
        super.onNext(atMeEntityMbaseResponse);
        // The callback either applies the rows or re-runs getData for the same pageType, depending
        // on which of its methods dealStatus invokes.
        TokenManager.INSTANCE.dealStatus(atMeEntityMbaseResponse, fragment.getContext(), new AtMeSuccessCallback(this,atMeEntityMbaseResponse));
    }
}
