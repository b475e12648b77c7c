/*
 * Receives the music home page response for one request made by HomeMusicFragment and remembers
 * which page was asked for. Completion and error both stop the fragment's refresh and load-more
 * indicators. An error also shows the network-error state, but only when nothing has been loaded
 * yet. Each response item goes to TokenManager together with a ResponseHandler built from this
 * observer and that response, and that handler holds the logic that updates the fragment.
 */
package com.fenvino.android.ui.main.music;

import com.fenvino.android.entity.HomeMusicEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class FoundDataObserver extends MylObserver<HomeMusicEntity, MRequest> {

    final HomeMusicFragment fragment;
    /**
     * Passed back to getFoundData when the request is repeated, and read by ResponseHandler, where
     * page 1 detaches the old section views before the new rows are shown.
     */
    final int page;

    FoundDataObserver(HomeMusicFragment homeMusicFragment, int page) {
        fragment = homeMusicFragment;
        this.page = page;
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_music_musicHomePage");
    }

    @Override
    public void onComplete() {
        super.onComplete();
        fragment.finishRefreshAndLoadmore();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        fragment.finishRefreshAndLoadmore();
        if (fragment.dataList.size() == 0&&!fragment.hasRows) {
            fragment.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<HomeMusicEntity> homeMusicEntityBaseResponse) {
        super.onNext(homeMusicEntityBaseResponse);
        TokenManager.INSTANCE.dealStatus(
                homeMusicEntityBaseResponse,
                fragment.getContext(),
                false,
                0,
                new ResponseHandler(this, homeMusicEntityBaseResponse),
                true,
                true);
    }


}
