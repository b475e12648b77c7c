/*
 * Reacts to a token-status check on an address response: onRequest re-issues the request for the
 * observer's level, and onSuccess shows non-null data as that level's list.
 */
package com.fenvino.android.ui.yc;

import com.fenvino.android.callback.RequestListener;

import java.util.ArrayList;

import me.fenvino.android.http.MbaseResponse;

class AddressResponseCallback implements RequestListener {
    final AddressSelectObserver observer;
    final MbaseResponse response;

    AddressResponseCallback(AddressSelectObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.dialog.getAddress(observer.level);
    }

    @Override
    public void onSuccess() {
        if (response.getData() != null) {
            // The raw cast fails unless the data is an ArrayList at runtime.
            observer.dialog.addressSelector.setCities((ArrayList) response.getData());
        }
    }
}
