/*
 * Handles the search response on the main thread. onNext passes the body, with a
 * SearchListCallback, to TokenManager.dealStatus. Completion and errors hide loading and stop the
 * refresh and load-more animations. It follows CompositionListObserver but reports the search
 * service type.
 */
package com.fenvino.android.ui.yc;

import com.fenvino.android.entity.YCMusicData;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class SearchListObserver extends MylObserver<YCMusicData,MRequest> {
    final MusicListFragment fragment;
    final int loadType;

    SearchListObserver(MusicListFragment fragment, int loadType) {
        super();
        this.fragment = fragment;
        this.loadType = loadType;
    }

    @Override
    public void onComplete() {
        super.onComplete();

        // Load-more stays on only while musicList has at least (pageNum - 1) * pageSize rows; e.g.
        // pageNum 2 with pageSize 15 needs 15.
        if(fragment.musicList.size() < (fragment.pageNum-1) * fragment.pageSize){
            fragment.setEnableLoadMore(false);
        }else{
            fragment.setEnableLoadMore(true);
        }
        fragment.hideLoading();
        fragment.finishLoadMoreAndRefresh();
    }

    @Override
    public void onError(Throwable e) {
        // Errors skip the load-more decision, so its earlier setting stays.
        super.onError(e);
        fragment.hideLoading();
        fragment.finishLoadMoreAndRefresh();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<YCMusicData> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), new SearchListCallback(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_competition_searchCompositionList");
    }
}
