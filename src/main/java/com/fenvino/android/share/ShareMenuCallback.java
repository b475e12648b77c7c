/*
 * Completes a share menu request after TokenManager has checked the response status. onRequest
 * sends the same request again using the observer's repository, type and listener. onSuccess
 * caches the menu under a storage name picked by the request type and then hands it to the
 * listener. All state comes from the ShareMenuObserver and the response given at construction.
 */
package com.fenvino.android.share;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.ShareMenuEntity;
import com.fenvino.android.utils.AppConfigManager;

import me.fenvino.android.http.MbaseResponse;

class ShareMenuCallback implements RequestListener {

    final ShareMenuObserver observer;
    final MbaseResponse response;

    ShareMenuCallback(ShareMenuObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.repository.getShareData(observer.type, observer.listener);
    }

    @Override
    public void onSuccess() {
        // With null data nothing is cached and the listener is never called.
        if (response.getData() != null) {
            // Each type string selects one cache name; for example "4" stores under
            // share_image_home_file_name. Types 14 and 16, and any other value, match no branch,
            // so the menu is delivered without being cached.
            if ("0".equals(observer.type)){
                // The raw response data is cast to ShareMenuEntity, which matches because
                // ShareMenuObserver is typed for that entity.
                AppConfigManager.INSTANCE.configShare((ShareMenuEntity) response.getData(), "share_file_name");
            }else if ("2".equals(observer.type)){
                AppConfigManager.INSTANCE.configShare((ShareMenuEntity) response.getData(), "share_yc_file_name");
            }else if ("1".equals(observer.type)){
                AppConfigManager.INSTANCE.configShare((ShareMenuEntity) response.getData(), "share_detail_file_name");
            }else if ("3".equals(observer.type)){
                AppConfigManager.INSTANCE.configShare((ShareMenuEntity) response.getData(), "share_topic_file_name");
            }else if ("4".equals(observer.type)){
                AppConfigManager.INSTANCE.configShare((ShareMenuEntity) response.getData(), "share_image_home_file_name");
            }else if ("5".equals(observer.type)){
                AppConfigManager.INSTANCE.configShare((ShareMenuEntity) response.getData(), "share_image_detail_file_name");
            }else if ("6".equals(observer.type)){
                AppConfigManager.INSTANCE.configShare((ShareMenuEntity) response.getData(), "share_music_play_file_name");
            }else if ("7".equals(observer.type)){
                AppConfigManager.INSTANCE.configShare((ShareMenuEntity) response.getData(), "share_news_file_name");
            }else if ("8".equals(observer.type)){
                AppConfigManager.INSTANCE.configShare((ShareMenuEntity) response.getData(), "share_tribe_file_name");
            }else if ("9".equals(observer.type)){
                AppConfigManager.INSTANCE.configShare((ShareMenuEntity) response.getData(), "share_album_file_name");
            }else if ("10".equals(observer.type)){
                AppConfigManager.INSTANCE.configShare((ShareMenuEntity) response.getData(), "share_rank_file_name");
            }else if ("11".equals(observer.type)){
                AppConfigManager.INSTANCE.configShare((ShareMenuEntity) response.getData(), "share_web_file_name");
            }else if ("12".equals(observer.type)){
                AppConfigManager.INSTANCE.configShare((ShareMenuEntity) response.getData(), "share_space_file_name");
            }else if ("13".equals(observer.type)){
                AppConfigManager.INSTANCE.configShare((ShareMenuEntity) response.getData(), "share_action_file_name");
            }else if ("15".equals(observer.type)){
                AppConfigManager.INSTANCE.configShare((ShareMenuEntity) response.getData(), "share_action_ticket_file_name");
            }else if ("17".equals(observer.type)){
                AppConfigManager.INSTANCE.configShare((ShareMenuEntity) response.getData(), "share_certificate_file_name");
            }
            // The listener is optional, and the caching above happens whether or not one was
            // given.
            if (observer.listener != null) {
                observer.listener.onResult((ShareMenuEntity) response.getData());
            }
        }
    }
}
