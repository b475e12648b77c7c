/*
 * Sends a comment-delete request built from base data plus resource id, resource type and comment
 * id. The request runs on an IO thread, and the response is delivered on the main thread to a
 * CommentDeleteObserver, which can repeat this same call or notify the listener.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.network.api.ChannelInteractApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;

/**
 * 评论相关接口
 */
public class CommentApi {

    public void deleteComment(final Context context, final String resId, final String commentId, final String resType, final CommentDeleteListener listener) {
        Map<String, String> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map, "fenvino_service_comment_delete");
        map.put("resId", resId);
        map.put("resType", resType);
        map.put("commentId", commentId);

        RetrofitClient.getInstance().create(ChannelInteractApi.class).
                fenvino_service_comment_delete(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentDeleteObserver(this, context, listener, resId, commentId, resType));
    }

    /**
     * Called from CommentDeleteCallback.onSuccess, which checks for null first, so a null listener
     * is accepted.
     */
    public interface CommentDeleteListener {

        void onSuccess();

    }

}
