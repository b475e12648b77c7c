/*
 * Applies the reply to a set-default request. Its retry path sends the request again for the same
 * address. On success it marks only that address as default in the local list and redraws.
 */
package com.fenvino.android.ui.yc;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.YCAddressEntity;

class SetDefaultAddressCallback implements RequestListener {
    final SetDefaultAddressObserver observer;

    SetDefaultAddressCallback(SetDefaultAddressObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.activity.setDefualtAddress(observer.address);
    }

    @Override
    public void onSuccess() {
        // Clearing every flag first leaves exactly one default. For example, with three entries
        // and the second one chosen, the flags end as 0, 1, 0.
        for (YCAddressEntity.YCAddress item : observer.activity.addresses) {
            item.setIsDefault("0");
        }
        observer.address.setIsDefault("1");
        observer.activity.adapter.notifyDataSetChanged();
    }
}
