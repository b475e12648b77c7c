/*
 * Observes the account-cancel request on the main thread on behalf of an AccountCancelDialog. It
 * keeps the dialog, phone and code so that a new UnregisterCallback can repeat or finish the
 * request. Each response goes to TokenManager.dealStatus together with the dialog's context, and
 * the loading tip is hidden on error or completion.
 */
package com.fenvino.android.dialog;

import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class UnregisterObserver extends MylObserver<Object, MRequest> {
    final AccountCancelDialog owner;
    final String phone;
    final String code;

    UnregisterObserver(AccountCancelDialog owner, String phone, String code) {
        this.owner = owner;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public MRequest onType() {
        // The name given to MRequest matches the one unRegister passes to getBaseData.
        return new MRequest("fenvino_public_account_app_cancel");
    }

    @Override
    public void onNext(MbaseResponse<Object> value) {
        super.onNext(value);
        // Passes a callback that holds this observer and the response, so the callback can reach
        // the owner, phone and code.
        TokenManager.INSTANCE.dealStatus(value, owner.context, new UnregisterCallback(this, value));
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Both the failure and completion paths hide the loading tip shown by startCancel.
        owner.dismissTip();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        owner.dismissTip();
    }
}
