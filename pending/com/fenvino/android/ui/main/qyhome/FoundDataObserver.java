/*
 * Receives the category list for one page of the found screen and hands each response to
 * TokenManager.dealStatus, together with a FoundDataRetryCallback that can repeat the same page or
 * render the data. When the stream ends, the refresh and load-more animations are stopped, whether
 * it completed or failed.
 */
package com.fenvino.android.ui.main.qyhome;

import com.fenvino.android.entity.HomeCategoryEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class FoundDataObserver extends MylObserver<List<HomeCategoryEntity>, MRequest> {

    final FoundHomeNewFragment fragment;
    /**
     * Page type passed back to getFoundData on retry: the fragment sends 1 for the first load and
     * for pull-to-refresh, and 2 for load-more.
     */
    final int page;

    FoundDataObserver(FoundHomeNewFragment fragment, int page) {
        this.fragment=fragment;
        this.page =page;
    }

    @Override
    public void onNext(MbaseResponse<List<HomeCategoryEntity>> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), false, 0, new FoundDataRetryCallback(this, response), true);
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // The refresh and load-more animations stop on success. On error they are stopped in
        // onError.
        fragment.finishRefreshAndLoadmore();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        fragment.finishRefreshAndLoadmore();
        // State type 1 is set only when nothing has ever been rendered. Once a category list has
        // been shown, hasLoaded stays true and the old content stays on screen after a failed
        // refresh.
        if (fragment.foundList.size() == 0&&!fragment.hasLoaded) {
            fragment.stateLayout.setErrorType(1);
        }
    }


    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_pass_applet_businessAppletList");
    }


}
