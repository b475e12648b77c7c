/*
 * Listener that CommentAddObserver2 hands to TokenManager.dealStatus with one add-comment
 * response: onRequest resends the same text through the dialog, and onSuccess passes the
 * response's comment data to the dialog.
 */
package com.fenvino.videoid.dialog;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.CommentRespEntity;

import me.fenvino.android.http.MbaseResponse;

class CommentAddCallback2 implements RequestListener {

    private final MbaseResponse mbaseResponse;
    private final CommentAddObserver2 instance;

    CommentAddCallback2(CommentAddObserver2 commentAddObserver, MbaseResponse<CommentRespEntity> value) {
        instance = commentAddObserver;
        mbaseResponse = value;
    }


    @Override
    public void onRequest() {
        instance.dialog.commitComent(instance.content);
    }

    @Override
    public void onSuccess() {
        // The raw MbaseResponse field returns Object, so the data is cast to the CommentRespEntity
        // type that the observer declares.
        CommentRespEntity data = (CommentRespEntity) mbaseResponse.getData();

        instance.dialog.dealCommentData(instance.content, data);
    }
}
