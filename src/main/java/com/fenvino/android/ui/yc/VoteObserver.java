/*
 * Receives the vote response for one track and row. It forwards the response, with a VoteCallback,
 * to TokenManager.dealStatus. It passes the fragment itself, true and voteRequestCode, and the
 * fragment's onActivityResult matches that code. Completion and errors add nothing beyond the base
 * observer, so no loading state is cleared for votes.
 */
package com.fenvino.android.ui.yc;

import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class VoteObserver extends MylObserver<YCMusic,MRequest> {
    final MusicListFragment fragment;
    final YCMusic music;
    final int position;

    VoteObserver(MusicListFragment fragment, YCMusic music, int position) {
        super();
        this.fragment = fragment;
        this.music = music;
        this.position = position;
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<YCMusic> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, fragment, true,
                fragment.voteRequestCode, new VoteCallback(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_competition_voteComposition");
    }
}
