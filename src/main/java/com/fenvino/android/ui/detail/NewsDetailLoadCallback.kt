/*
 * Applies a loaded NewsDetailEntity to NewsDetailActivity. It makes head_view_page visible. Then,
 * only when data exists, it loads the HTML before dealDetail runs, and hides the state layout.
 */
package com.fenvino.android.ui.detail

import android.view.View
import com.fenvino.android.callback.RequestListener
import com.fenvino.android.entity.NewsDetailEntity
import me.fenvino.android.http.MbaseResponse
import com.fenvino.android.ui.weight.MylStateLayout

class NewsDetailLoadCallback(
    private val activity: NewsDetailActivity,
    private val response: MbaseResponse<NewsDetailEntity>
) : RequestListener {

    override fun onRequest() {
        activity.getDetail()
    }

    override fun onSuccess() {
        // A null head_view_page is skipped by the safe call below.
        if (activity.head_view_page == null || activity.head_view_page!!.visibility != View.VISIBLE) {
            activity.head_view_page?.visibility = View.VISIBLE
        }
        // Null data leaves the state layout unchanged.
        if (response.data != null) {
            activity.loadHtmlFile(response.data as NewsDetailEntity)
            activity.dealDetail(response.data as NewsDetailEntity)
            activity.mylState?.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT)
        }
    }
}
