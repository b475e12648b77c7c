/*
 * Receives the response to the create-and-open-live request that LiveAnchorFragment.openLiveStream
 * sends. It hands that response to TokenManager together with a CreateLiveCallback that can repeat
 * the request with the same topic. Both a response and an error re-enable the start button that
 * onClick disabled when it sent the request.
 */
package com.fenvino.livebroadcast.fragment;

import com.fenvino.android.entity.LiveRoomEntity;
import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class CreateLiveObserver extends MylObserver<LiveRoomEntity, MRequest> {
    final LiveAnchorFragment fragment;
    final String roomTopic;

    CreateLiveObserver(LiveAnchorFragment liveAnchorFragment, String topic) {
        fragment = liveAnchorFragment;
        roomTopic = topic;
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
        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), new CreateLiveCallback(this, response));
        if (fragment.startButton != null) {
            fragment.startButton.setEnabled(true);
        }
    }


    @Override
    public MRequest onType() {
        // The request name matches the one openLiveStream puts into the request data.
        return new MRequest("fenvino_service_live_live_createAndOpenLive");
    }
}
