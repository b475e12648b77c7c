/*
 * Receives the getCompositionList response on the main thread for MusicListFragment. onNext hands
 * the body, with a CompositionListCallback, to TokenManager.dealStatus. Completion and errors hide
 * loading and stop the refresh and load-more animations. loadType is only carried through to the
 * callback, where 1 replaces the list and other values append.
 */
package com.fenvino.android.ui.yc;

import com.fenvino.android.entity.YCMusicData;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class CompositionListObserver extends MylObserver<YCMusicData,MRequest> {
    final MusicListFragment fragment;
    final int loadType;

    CompositionListObserver(MusicListFragment fragment, int loadType) {
        super();
        this.fragment = fragment;
        this.loadType = loadType;
    }

    @Override
    public void onComplete() {
        super.onComplete();

        // Load-more stays on only while musicList holds at least (pageNum - 1) * pageSize rows;
        // e.g. pageNum 3 with pageSize 15 needs 30 rows.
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
        // Errors skip the load-more decision, so the previous setting stays in force.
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

        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), new CompositionListCallback(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_competition_getCompositionList");
    }
}
