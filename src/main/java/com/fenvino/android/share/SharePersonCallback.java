/*
 * Completes a share-person request after TokenManager's status check. onRequest fetches the list
 * again. onSuccess wraps the returned list in a SharePersonEntity, caches it under
 * share_person_name, and passes it to the listener if one exists. Null data skips both the caching
 * and the listener.
 */
package com.fenvino.android.share;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.SharePersonEntity;
import com.fenvino.android.utils.AppConfigManager;

import java.util.List;

import me.fenvino.android.http.MbaseResponse;

class SharePersonCallback implements RequestListener {
    final SharePersonObserver observer;
    final MbaseResponse response;


    SharePersonCallback(SharePersonObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.repository.getSharePerson(observer.listener);
    }

    @Override
    public void onSuccess() {
        if (response.getData() != null) {
            SharePersonEntity sharePersonEntity = new SharePersonEntity();
            sharePersonEntity.setSharePersons((List<SharePersonEntity.SharePersonBean>) response.getData());
            AppConfigManager.INSTANCE.configSharePerson(sharePersonEntity,"share_person_name");
            if (observer.listener != null) {
                observer.listener.onSharePersonResult(sharePersonEntity);
            }
        }
    }
}
