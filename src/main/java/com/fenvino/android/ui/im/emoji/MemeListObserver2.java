/*
 * Observes one meme-shop list request for EmojiShopActivity and keeps the page it asked for.
 * onNext passes the response to TokenManager with a MemeListCallback2. onComplete decides
 * load-more and ends the refresh. onError ends the refresh and shows the network error only while
 * the adapter is empty.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.entity.MemeEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class MemeListObserver2 extends MylObserver<MemeEntity, MRequest> {
    final EmojiShopActivity activity;
    final int page;

    MemeListObserver2(EmojiShopActivity shopActivity1, int page) {
        activity = shopActivity1;
        this.page = page;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Load more turns off when the adapter holds fewer than (pageNum - 1) * pageSize rows:
        // with pageNum 3 and pageSize 20, 35 rows are under 40 and turn it off, while 40 keep it
        // on.
        if (activity.adapter.getData().size() < (activity.pageNum - 1) * activity.pageSize) {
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
        //如果没有数据 才会断网
        if (activity.adapter.getData().size() == 0) {
            activity.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<MemeEntity> mbaseResponse) {
        super.onNext(mbaseResponse);
        TokenManager.INSTANCE.dealStatus(mbaseResponse, activity, new MemeListCallback2(this, mbaseResponse));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_else_emoji_shopMemeList");
    }
}
