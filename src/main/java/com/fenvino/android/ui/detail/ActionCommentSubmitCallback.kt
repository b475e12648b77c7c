/*
 * Submits a comment on ActionDetailActivity. onRequest resends the same text, and onSuccess passes
 * that text and the possibly null response data to dealCommentData.
 */
package com.fenvino.android.ui.detail

import com.fenvino.android.callback.RequestListener
import com.fenvino.android.entity.CommentRespEntity
import me.fenvino.android.http.MbaseResponse

class ActionCommentSubmitCallback(
    private val activity: ActionDetailActivity,
    private val comment: String,
    private val response: MbaseResponse<CommentRespEntity>
) : RequestListener {

    override fun onRequest() {
        activity.commitComent(comment)
    }

    override fun onSuccess() {
        activity.dealCommentData(comment, response.data)
    }
}
