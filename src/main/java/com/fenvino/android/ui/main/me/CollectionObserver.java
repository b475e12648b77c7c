/*
 * Receives one response of the collection-notice list request and applies it to the fragment's
 * list and refresh state. onNext hands the response, with a CollectionResultCallback bound to this
 * observer, to TokenManager.dealStatus. onComplete then turns load-more on or off and stops both
 * spinners. loadType 1 marks a first-page fetch; any other value is a load-more, whose page
 * increment onError takes back.
 */
package com.fenvino.android.ui.main.me;

import com.fenvino.android.entity.CollectionEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class CollectionObserver extends MylObserver<CollectionEntity, MRequest> {


    final MsgCollectionMeFragment fragment;
    final int loadType;

    CollectionObserver(MsgCollectionMeFragment msgCollectionMeFragment, int loadType) {
        fragment = msgCollectionMeFragment;
        this.loadType = loadType;
    }

    @Override
    public void onComplete() {
        // Load-more stays on only when every requested page came back full: with page 2 and
        // pageSize 10, 20 beans enable it and 17 disable it.
        if (fragment.beans.size() < fragment.page * fragment.pageSize) {
            fragment.smartRefreshLayout.setEnableLoadMore(false);
        } else {
            fragment.smartRefreshLayout.setEnableLoadMore(true);
        }
        fragment.finishLoadMoreAndRefresh();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (fragment.beans.size() == 0) {
            fragment.showNetError();
        }
        // Only load-more requests raise page before the reply arrives, so only they roll it back.
        if (loadType != 1) {
            fragment.page--;
        }
        fragment.finishLoadMoreAndRefresh();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<CollectionEntity> mbaseResponse) {
        super.onNext(mbaseResponse);
        TokenManager.INSTANCE.dealStatus(mbaseResponse, fragment.getContext(), new CollectionResultCallback(this, mbaseResponse));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_collection_messageList");
    }


}
