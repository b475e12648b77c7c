/*
 * Hands the first VideoDetailEntity of a response to ImageDetailActivity.dealdata. onRequest does
 * nothing, so there is no repeat request.
 */
package com.fenvino.android.ui.detail

import com.fenvino.android.callback.RequestListener
import com.fenvino.android.entity.VideoDetailEntity
import me.fenvino.android.http.MbaseResponse

class VideoDetailCallback(
    private val response: MbaseResponse<List<VideoDetailEntity>>?,
    private val activity: ImageDetailActivity
) : RequestListener {

    override fun onRequest() {}

    override fun onSuccess() {
        // Nothing happens when the response is null, its data is null, or the list is empty. Items
        // after the first are ignored.
        if (response != null) {
            response.data?.let {
                if (it.isNotEmpty()){
                    activity.dealdata(it[0])
                }
            }
        }
    }
}
