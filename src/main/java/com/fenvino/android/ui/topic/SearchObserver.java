/*
 * Handles the searchUserByName response for one AtPersonPop request and keeps the popup and that
 * request's pageType. onNext passes the response to TokenManager.dealStatus along with a
 * SearchResultCallback. onComplete and onError both finish the popup's load-more footer.
 */
package com.fenvino.android.ui.topic;

import com.fenvino.android.entity.UserEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class SearchObserver extends MylObserver<List<UserEntity>, MRequest> {
    AtPersonPop pop;
    int pageType;
    SearchObserver(AtPersonPop pop,int  pageType){
        this.pop = pop;
        this.pageType = pageType;
    }
    @Override
    public void onComplete() {
        super.onComplete();
        // Load-more stays enabled only while the list holds at least (pageNum - 1) * pageSize
        // entries. For example, with pageSize 15 and pageNum 3, 20 entries disable it and 30 keep
        // it on.
        if (pop.searchUsers.size() < (pop.pageNum - 1) * pop.pageSize) {
            pop.refreshLayout.setEnableLoadMore(false);
        } else {
            pop.refreshLayout.setEnableLoadMore(true);
        }
        pop.refreshLayout.finishLoadMore();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        pop.refreshLayout.finishLoadMore();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);

    }



    @Override
    public void onNext(MbaseResponse<List<UserEntity>> userEntityMbaseResponse) {
        super.onNext(userEntityMbaseResponse);
        TokenManager.INSTANCE.dealStatus(userEntityMbaseResponse, pop.getContext(), true, 100,new SearchResultCallback(this,userEntityMbaseResponse));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_account_searchUserByName");
    }
}
