/*
 * Ties one comment submission to the detail activity: onRequest sends the stored text again, and
 * onSuccess hands that text and the response payload to the activity.
 */
package com.fenvino.android.ui.detail

import com.fenvino.android.callback.RequestListener
import com.fenvino.android.entity.CommentRespEntity
import me.fenvino.android.http.MbaseResponse

/**
 * 发表评论请求回调
 * */
class CommentSubmitCallback(
    private  val activity: VideoDetailActivity,
    private val content: String,
    private  val response: MbaseResponse<CommentRespEntity>) :RequestListener {
    override fun onSuccess() {
        activity.dealCommentData(content, response.data!!)
    }

    override fun onRequest() {
        activity.commitComent(content)
    }
}
