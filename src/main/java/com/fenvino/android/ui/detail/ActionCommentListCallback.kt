/*
 * Handles one page of comments for ActionDetailActivity. onRequest repeats the same fetch, and
 * onSuccess merges the result into commentAdapter and picks a footer. Page 1 replaces the list,
 * and later pages append to it.
 */
package com.fenvino.android.ui.detail

import com.fenvino.android.callback.RequestListener
import com.fenvino.android.entity.CommentsEntity
import me.fenvino.android.http.MbaseResponse

class ActionCommentListCallback(
    private val response: MbaseResponse<List<CommentsEntity>>,
    private val page: Int,
    private val activity: ActionDetailActivity,
    private val dynamicId: String,
    private val sortType: String
) : RequestListener {

    override fun onRequest() {
        activity.getCommentList(dynamicId, sortType, page)
    }

    override fun onSuccess() {
        // When data is null, nothing is replaced or appended, so page 1 keeps whatever the adapter
        // already held.
        if (response.data != null) {
            if (page == 1) {
                activity.commentAdapter.setNewInstance(response.data as MutableList<CommentsEntity>)
            } else {
                val data = response.data
                if (data != null) {
                    activity.commentAdapter.addData(data)
                }
            }
        }
        // count is the size of this page only. The footer call uses activity.pageNum, not this
        // callback's page. For example, page 3 returning 0 items after 40 rows gives
        // addMylFooterView(pageNum, pageSize, 0).
        val count = if (response.data == null) 0 else response.data!!.size
        if (activity.commentAdapter.data.size > 0) {
            activity.commentAdapter.addMylFooterView(activity.pageNum, activity.pageSize, count)
        } else {
            // Reached only when the adapter is still empty, and it shows the server's desc.
            activity.commentAdapter.addMylFooterViewForNoData(response.desc)
        }
    }
}
