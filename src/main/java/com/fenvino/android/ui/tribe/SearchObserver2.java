/*
 * Receives the tribe search response as a list of feed rows and passes it, with a
 * SearchResponseCallback built from this observer and the response, to TokenManager.dealStatus;
 * completion and errors both end by hiding the activity's state layout.
 */
package com.fenvino.android.ui.tribe;

import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

/**
 * Holds the keyword so that a repeat request triggered from dealStatus searches the same word
 * again.
 */
class SearchObserver2 extends MylObserver<List<MainRecycDataEntity>, MRequest> {
    final TribeHomeSearchActivity activity;
    final String keyword;

    SearchObserver2(TribeHomeSearchActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Restores the layout state set in initView, replacing the 2 set by searchKeywords.
        activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // An error ends the same way as a completion, so the layout is hidden on either path.
        activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<List<MainRecycDataEntity>> value) {
        super.onNext(value);
        // The callback is handed this observer itself, whose activity and keyword fields are
        // package-visible.
        TokenManager.INSTANCE.dealStatus(value, activity, new SearchResponseCallback(this, value));
    }

    @Override
    public MRequest onType() {
        // Builds the request descriptor from a fixed service name.
        return new MRequest("fenvino_service_tribe_searchTribeRes");
    }
}
