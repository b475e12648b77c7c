/*
 * Carries the dialog and the level being loaded. onNext hands each response to the token manager's
 * status handling, together with a callback that can reload this level or show its data.
 */
package com.fenvino.android.ui.yc;

import com.fenvino.android.entity.YCAddressAdd;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class AddressSelectObserver extends MylObserver<List<YCAddressAdd>, MRequest> {
    final AddressSelectDialog dialog;
    final  int level;
    AddressSelectObserver(AddressSelectDialog dialog, int level) {
        this.dialog = dialog;
        this.level = level;
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<List<YCAddressAdd>> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, dialog.getContext(), new AddressResponseCallback(this, response));
    }

    /**
     * Names the request with the same service name that the dialog puts in its base parameters.
     */
    @Override
    public MRequest onType() {
        return new MRequest("fenvino_public_common_address_area");
    }
}
