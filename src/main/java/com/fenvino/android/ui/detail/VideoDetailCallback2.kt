/*
 * Passes the first VideoDetailEntity of a response to the activity's dealdata on success;
 * onRequest does nothing.
 */
package com.fenvino.android.ui.detail

import com.fenvino.android.callback.RequestListener
import com.fenvino.android.entity.VideoDetailEntity
import me.fenvino.android.http.MbaseResponse

/**
 * 视频详情请求回调
 * */
class VideoDetailCallback2(private val response: MbaseResponse<List<VideoDetailEntity>>?,
    private val activity: VideoDetailActivity) : RequestListener{
    override fun onSuccess() {
        if (response != null){
            // A null response, null data or an empty list ends here, so data[0] is read only when
            // it exists.
            if (null != response.data && response.data!!.isNotEmpty()) {
                activity.dealdata(response.data!![0])
            }
        }
    }

    override fun onRequest() {
    }
}
