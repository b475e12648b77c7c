/*
 * Applies one page of a comment-list response to the detail screen's comment adapter, and can
 * repeat that request through the activity. Page 1 replaces the adapter's rows and later pages
 * append to them. A footer is then chosen by whether the adapter holds any rows at all, passing
 * along how many items this page returned.
 */
package com.fenvino.android.ui.detail

import com.fenvino.android.callback.RequestListener
import com.fenvino.android.entity.CommentsEntity
import me.fenvino.android.http.MbaseResponse

/**
 * 点评列表请求回调
 * */
class CommentListCallback(
    private val response: MbaseResponse<List<CommentsEntity>>,
    private val pageIndex: Int,
    private val activity: VideoDetailActivity,
    private val videoId: String,
    private val sortType: String) : RequestListener {

    override fun onRequest() {
        // Repeats the request with the video, sort and page values captured at construction.
        activity.getCommentList(videoId, sortType, pageIndex)
    }

    override fun onSuccess() {
        val commentList = response.data
        // Null data leaves the adapter untouched, even on page 1, so earlier rows remain.
        if (null != commentList) {
            if (pageIndex == 1) {
                activity.commentAdapter.setNewInstance(commentList as MutableList<CommentsEntity>)
            } else {
                activity.commentAdapter.addData(commentList)
            }
        }
        // For example, 20 returned items give 20, and null data gives 0.
        val count = if (response.data != null) {
            response.data!!.size
        } else {
            0
        }
        if (activity.commentAdapter.data.size > 0) {
            activity.commentAdapter.addMylFooterView(activity.pageNum,activity.pageSize,count)
        } else {
            activity.commentAdapter.addMylFooterViewForNoData(response.desc)
        }
    }
}
