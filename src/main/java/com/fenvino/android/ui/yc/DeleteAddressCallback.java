/*
 * Handles the reply to an address delete. Its retry path sends the delete again for the same
 * address. On success it toasts the server message and removes that entry from the activity's
 * list, which the adapter shares.
 */
package com.fenvino.android.ui.yc;

import com.fenvino.android.callback.RequestListener;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.utils.ToastUtils;

class DeleteAddressCallback implements RequestListener {
    final DeleteAddressObserver observer;
    final MbaseResponse response;

    DeleteAddressCallback(DeleteAddressObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.activity.deleteAddress(observer.address);
    }

    @Override
    public void onSuccess() {
        ToastUtils.showToastText(response.getDesc());
        // List.remove matches by equals and drops the first equal entry. Because the adapter shows
        // this same list, the notify that follows redraws without it.
        observer.activity.addresses.remove(observer.address);
        observer.activity.adapter.notifyDataSetChanged();
    }
}
