/*
 * Connects TokenManager's status handling back to the account-cancel flow. onRequest sends the
 * same cancel request again with the stored phone and code. onSuccess logs out with the response
 * and then tells the dialog the cancellation is complete.
 */
package com.fenvino.android.dialog;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.utils.AppNavigator;

import me.fenvino.android.http.MbaseResponse;

class UnregisterCallback implements RequestListener {
    final UnregisterObserver observer;
    final MbaseResponse response;

    UnregisterCallback(UnregisterObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // Reuses the phone and code held by the observer, so the repeated request matches the
        // first one.
        observer.owner.unRegister(observer.phone, observer.code);
    }

    @Override
    public void onSuccess() {
        // Logout runs before the dialog's listener is notified through competeCancel.
        AppNavigator.logout(response);
        observer.owner.competeCancel(response.getDesc());
    }
}
