/*
 * Handles search results for FaceSearchPop on the main thread, passing each response to
 * TokenManager.dealStatus with a SearchFaceCallback, and on completion or error closing the
 * load-more footer and hiding the state layout.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.entity.FaceEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class SearchFaceObserver extends MylObserver<FaceEntity, MRequest> {

    final FaceSearchPop pop;
    final int loadType;

    SearchFaceObserver(FaceSearchPop pop, int loadType) {
        this.pop = pop;
        this.loadType = loadType;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Load-more stays on only while every page so far came back full. After two pages
        // pageIndex is 3, so the list needs 30 items; if the second page returned 10 rows, the
        // list holds 25 and load-more is turned off.
        if (pop.emojiList.size() < (pop.pageIndex - 1) * pop.pageSize) {
            pop.refreshLayout.setEnableLoadMore(false);
        } else {
            pop.refreshLayout.setEnableLoadMore(true);
        }
        pop.refreshLayout.finishLoadMore();
        pop.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        pop.refreshLayout.finishLoadMore();
        pop.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<FaceEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, pop.getContext(), true, 100, new SearchFaceCallback(this, response));

    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_else_emoji_search");
    }
}
