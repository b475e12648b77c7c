/*
 * Sends a delete request for one comment, identified by resource id, resource type and comment id.
 * The request runs on the io scheduler and its result is delivered on the main thread. Every call
 * builds a new CommentDeleteObserver that holds the same arguments, so a retry repeats the call
 * exactly. The only result the caller can receive is onSuccess, passed on through the retry
 * callback.
 */
package com.fenvino.videoid.interaction;

import android.content.Context;

import com.fenvino.android.network.api.ChannelInteractApi;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.RetrofitClient;

/**
 * CommentDeleteRepository - 评论删除功能的实现类
 */
public class CommentDeleteRepository
{
    /**
     * 删除评论
     * <p>
     * 该方法封装了删除评论的网络请求逻辑，包括网络异常处理和token状态处理。
     *
     * @param context 上下文，用于token处理
     * @param resId   资源ID，用于标识评论所属的资源
     * @param commentId 评论ID，用于标识要删除的评论
     * @param resType 资源类型，用于标识资源的类型
     * @param callback 回调接口，用于处理成功结果
     */
    public void deleteComment(Context context, String resId, String commentId, String resType,
                              CommentDeleteCallback callback)
    {
        Map<String, String> map = new HashMap<>();
        // getBaseData adds the shared base parameters for this request type, and may return
        // another map object, so its result replaces the local map before the three ids are added.
        map = RetrofitClient.getBaseData(map, "fenvino_service_comment_delete");
        map.put("resId", resId);
        map.put("resType", resType);
        map.put("commentId", commentId);

        // Nothing keeps the subscription, so a request in flight cannot be cancelled from here;
        // its observer lives until the stream ends.
        RetrofitClient.getInstance()
                .create(ChannelInteractApi.class)
                .fenvino_service_comment_delete(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentDeleteObserver(this, context, callback, resId, commentId, resType));
    }

    /**
     * 删除成功回调接口
     */
    public interface CommentDeleteCallback
    {
        /**
         * 删除成功时调用
         */
        void onSuccess();
    }
}
