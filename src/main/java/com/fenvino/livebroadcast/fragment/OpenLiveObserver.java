/*
 * Observes the open-live request that LiveAnchorFragment.openLiveOnly sends for a room that
 * already has an id. It passes the response to TokenManager with an OpenLiveCallback bound to that
 * id. The start button that onClick disabled is enabled again on a response or an error.
 */
package com.fenvino.livebroadcast.fragment;

import com.fenvino.android.entity.LiveRoomEntity;
import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class OpenLiveObserver extends MylObserver<LiveRoomEntity, MRequest> {
    final LiveAnchorFragment fragment;
    final String roomId;

    OpenLiveObserver(LiveAnchorFragment liveAnchorFragment, String id) {
        fragment = liveAnchorFragment;
        roomId = id;
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable th) {
        super.onError(th);
        if (fragment.startButton != null) {
            fragment.startButton.setEnabled(true);
        }
    }

    @Override
    public void onNext(MbaseResponse<LiveRoomEntity> response) {
        super.onNext(response);
        // Passing this observer lets the callback reach the fragment and reuse the room id when it
        // retries.
        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), new OpenLiveCallback(this, response));
        if (fragment.startButton != null) {
            fragment.startButton.setEnabled(true);
        }
    }


    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_live_live_openLive");
    }
}
