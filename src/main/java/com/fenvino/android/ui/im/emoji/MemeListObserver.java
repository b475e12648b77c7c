/*
 * Observer for one publisher meme-list request; its page value is carried into MemeListCallback to
 * choose between replacing and appending rows. When the stream completes it decides whether
 * load-more stays on and stops the indicators. On error it shows the network-error state only when
 * no rows are listed.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.entity.MemeEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class MemeListObserver extends MylObserver<MemeEntity, MRequest> {
    final EmojiPublisherActivity activity;
    final int page;

    MemeListObserver(EmojiPublisherActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // pageIndex has grown by one for each applied page, so with pageSize 15 and pageIndex 2,
        // fewer than 15 rows means the last page was short and load-more is turned off, while
        // exactly 15 keeps it on.
        if (activity.adapter.getData().size() < (activity.pageIndex - 1) * activity.pageSize) {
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
        // With rows already shown, a failed load-more leaves them visible instead of showing the
        // error layout.
        if (activity.adapter.getData().size() == 0) {
            activity.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<MemeEntity> o) {
        super.onNext(o);
        // MemeListCallback gets the response itself, since it applies the rows and cursor only
        // when its methods are called.
        TokenManager.INSTANCE.dealStatus(o, activity, new MemeListCallback(this, o));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_else_emoji_publishMemeList");
    }
}
