/*
 * Receives the profile response for the personal space screen and decides what happens next. It
 * passes the response to TokenManager.dealStatus with a listener: onRequest calls getMeData again,
 * and onSuccess lets the activity render the header. When refresh is true, that step goes on to
 * request page one of the video list. Otherwise the loading overlay is hidden here.
 */
package com.fenvino.videoid.activity;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.MeInfoEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class MeInfoObserver extends MylObserver<MeInfoEntity, MRequest> {

    PersonalSpaceActivity activity;
    boolean refresh;
    MeInfoObserver(PersonalSpaceActivity activity,boolean refresh){
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Hides the overlay on failure so the loading state set by getMeData does not stay on
        // screen.
        activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
    }

    @Override
    public void onNext(MbaseResponse<MeInfoEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response,activity,new RequestListener() {
            @Override
            public void onRequest() {
                activity.getMeData(refresh);
            }

            @Override
            public void onSuccess() {
                activity.dealMeData(response.getData());
                // With refresh true the overlay stays up until SpaceListObserver hides it after
                // the first page arrives.
                if (refresh) {
                    activity.getSpaceData(1);
                }else {
                    activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                }
            }
        });

    }

    @Override
    public void onComplete() {

    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_space_getInfo");
    }
}
