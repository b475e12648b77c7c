/*
 * Observes the global search request started by HomeSearchActivity.searchKeywords. Completion and
 * error both hide the activity's loading layout. Each response is logged as JSON and passed to
 * TokenManager.dealStatus together with a SearchResultCallback2 built from this observer and the
 * response.
 */
package com.fenvino.android.ui.search.home;

import com.google.gson.Gson;
import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.utils.LogUtils;
import com.fenvino.android.ui.weight.MylStateLayout;

class SearchRequestObserver extends MylObserver<SearchEntity, MRequest> {
    final HomeSearchActivity activity;
    final String keyword;

    SearchRequestObserver(HomeSearchActivity activity, String keywords) {
        this.activity = activity;
        this.keyword = keywords;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Success and failure both end the loading state that searchKeywords switched on.
        activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<SearchEntity> response) {
        super.onNext(response);
        LogUtils.d("home=" + new Gson().toJson(response));
        // The response goes on for handling only through this callback.
        TokenManager.INSTANCE.dealStatus(response, activity, new SearchResultCallback2(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_search_appGlobal");
    }

}
