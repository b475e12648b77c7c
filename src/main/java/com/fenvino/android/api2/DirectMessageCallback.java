/*
 * Callback for a direct-message share response: onRequest resends the same share infos and entity,
 * while onSuccess reloads the contact list through getPersonList instead of notifying a listener.
 */
package com.fenvino.android.api2;

import com.fenvino.android.callback.RequestListener;

class DirectMessageCallback implements RequestListener {

    final DirectMessageObserver observer;

    DirectMessageCallback(DirectMessageObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        // send the same request again
        observer.socialShareApi.sendDirectMessagesResult(observer.context, observer.shareInfos, observer.entity);

    }

    @Override
    public void onSuccess() {
        observer.socialShareApi.getPersonList(observer.context);
    }
}
