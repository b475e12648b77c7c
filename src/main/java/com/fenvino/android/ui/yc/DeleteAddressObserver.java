/*
 * Receives the delete-address response on the main thread for one chosen address. The error path
 * and the response path both close the activity's loading dialog. A response is then passed to
 * TokenManager.dealStatus with a DeleteAddressCallback, which holds this observer and the
 * response.
 */
package com.fenvino.android.ui.yc;

import com.fenvino.android.entity.YCAddressEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class DeleteAddressObserver extends MylObserver<Object, MRequest> {
    final YCAddressActivity activity;
    final YCAddressEntity.YCAddress address;

    DeleteAddressObserver(YCAddressActivity activity, YCAddressEntity.YCAddress address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.dismissLoading();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<Object> response) {
        super.onNext(response);
        activity.dismissLoading();
        // The callback reaches the activity and the address through this observer's fields, and
        // the response is kept so its desc can be toasted on success.
        TokenManager.INSTANCE.dealStatus(response, activity, new DeleteAddressCallback(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_else_shop_deleteAddress");
    }
}
