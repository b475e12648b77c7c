/*
 * Handles searchUserByName responses for AtPersonPop. Each response goes to
 * TokenManager.dealStatus with a SearchResultCallback that applies it to the popup, and both
 * completion and errors close the load-more footer.
 */
package com.fenvino.android.videov.topic;

import com.fenvino.android.entity.UserEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

/**
 * 搜索
 */
class SearchObserver extends MylObserver<List<UserEntity>, MRequest> {
    final AtPersonPop pop;
    final int page;

    SearchObserver(AtPersonPop pop, int page) {
        this.pop = pop;
        this.page = page;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Load more stays enabled while the results fill pageSize times the pages already counted.
        // For example, with pageNum 3 and 20 results, 20 < 30, so paging stops.
        if (pop.searchResults.size() < (pop.pageNum - 1) * pop.pageSize) {
            pop.refreshLayout.setEnableLoadMore(false);
        } else {
            pop.refreshLayout.setEnableLoadMore(true);
        }
        pop. refreshLayout.finishLoadMore();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
         // finishLoadMore is called on failure too, so the footer does not stay in its loading
         // state.
         pop. refreshLayout.finishLoadMore();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<List<UserEntity>> userCodeResponse) {
        super.onNext(userCodeResponse);
        TokenManager.INSTANCE.dealStatus(userCodeResponse, pop.getContext(), true,
                100,
                new SearchResultCallback(this, userCodeResponse));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_account_searchUserByName");
    }
}
