/*
 * Receives the play-history response for MusicPlayListHistoryFragment and updates its paging UI.
 * Each response goes to TokenManager.INSTANCE.dealStatus with a HistoryResultCallback. That
 * callback's onSuccess merges the rows into the fragment, and its onRequest repeats the history
 * query. When the stream completes, the observer decides whether load-more stays available, and on
 * completion or error it ends the footer's loading animation.
 */
package com.fenvino.android.ui.music;

import com.fenvino.android.entity.YCMusicData;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class HistoryObserver extends MylObserver<YCMusicData, MRequest> {
    final MusicPlayListHistoryFragment fragment;
    final int mode;
    HistoryObserver(MusicPlayListHistoryFragment musicPlayListHistoryFragment, int mode) {
        this.fragment = musicPlayListHistoryFragment;
        this.mode=mode;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Load-more is disabled once the list is shorter than the pages counted so far. For
        // example, with pageIndex 3 and pageSize 15, a list of 28 rows is under 30, so no further
        // page is offered.
        if(fragment.musicList.size()<(fragment.pageIndex-1)*fragment.pageSize){
            fragment.refreshLayout.setEnableLoadMore(false);
        }else{
            fragment.refreshLayout.setEnableLoadMore(true);
        }
        fragment.finishSamrt();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        fragment.finishSamrt();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<YCMusicData> mbaseResponse) {
        super.onNext(mbaseResponse);
        TokenManager.INSTANCE.dealStatus(mbaseResponse, fragment.getContext(), new HistoryResultCallback(this,mbaseResponse));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_play_appointTypeResHistoryInfoList");
    }
}
