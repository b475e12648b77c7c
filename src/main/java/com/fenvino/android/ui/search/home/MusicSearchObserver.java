/*
 * Receives the combined music search result on the main thread and updates the music fragment.
 * Each response goes through TokenManager.dealStatus with a MusicSearchCallback that holds this
 * observer and the response, and then the refresh animation is stopped. On completion the
 * fragment's load-more check does nothing, so only the loading view is hidden. On error the
 * animations stop and the loading view is hidden.
 */
package com.fenvino.android.ui.search.home;

import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class MusicSearchObserver extends MylObserver<SearchEntity, MRequest> {

    final SearchMuiscFragment fragment;
    final String keyword;

    MusicSearchObserver(SearchMuiscFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        fragment.checkEnableLoadMore();
        fragment.hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        fragment.finishLoadMore();
        fragment.hideLoading();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<SearchEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), new MusicSearchCallback(this, response));
        fragment.finishLoadMore();
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_search_appGlobal");
    }
}
