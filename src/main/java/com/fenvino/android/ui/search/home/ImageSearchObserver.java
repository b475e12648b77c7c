/*
 * Receives the image search result on the main thread and drives the fragment's refresh layout
 * from it. Each response goes through TokenManager.dealStatus with an ImageSearchCallback that
 * holds this observer and the response, and then the pull-to-refresh or load-more animation is
 * stopped. Completion checks again whether load-more stays enabled, while errors only stop the
 * animations; both hide the loading view.
 */
package com.fenvino.android.ui.search.home;

import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.utils.LogUtils;

class ImageSearchObserver extends MylObserver<SearchEntity, MRequest> {

    final SearchImageFragment fragment;
    final String keyword;

    ImageSearchObserver(SearchImageFragment fragment, String keyword) {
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
        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), new ImageSearchCallback(this, response));
        fragment.finishLoadMore();
        LogUtils.d("size====onnext");
    }

    @Override
    public MRequest onType() {
        // This is the same service name the fragment puts into the request body.
        return new MRequest("fenvino_service_search_appGlobal");
    }
}
