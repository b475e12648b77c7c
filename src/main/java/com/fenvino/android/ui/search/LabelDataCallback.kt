/*
 * Applies one label-dynamics response to LabelActivity once TokenManager.dealStatus calls
 * onSuccess. Type "1" replaces the grid's items and refreshes the likes, views and video-count
 * header. Any other type appends the page. Both paths then decide between the no-data state and
 * the visible content, based on whether the adapter holds any items.
 */
package com.fenvino.android.ui.search

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenvino.android.callback.RequestListener
import com.fenvino.android.entity.searchLableData
import com.fenvino.android.entity.serachlableEntity
import com.fenvino.app.amine.R
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.StringUtils
import com.fenvino.android.ui.weight.MylStateLayout

class LabelDataCallback(
        private val response: MbaseResponse<searchLableData>?,
        private val type:String
    ,private val activity:LabelActivity) : RequestListener {

    override fun onRequest() {
    }

    override fun onSuccess() {

        LogUtils.d("t的size"+response?.data?.list?.size)

            if(type.equals("1")){
                // A null list becomes an empty list, so a replace with no data clears the grid
                // rather than keeping old items.
                activity.adapter!!.setNewInstance((response?.data?.list ?: mutableListOf<serachlableEntity>()) as MutableList<serachlableEntity>)
                activity.findViewById<TextView>(R.id.tv_likenum).setText(StringUtils.formatNum2W(response?.data?.allThumbNum))
                activity.findViewById<TextView>(R.id.tv_see).setText(StringUtils.formatNum2W(response?.data?.allBrowseNum))
                // Only the exact string "0" hides the view count. A null allBrowseNum compares
                // unequal and leaves it visible.
                if(response?.data?.allBrowseNum.equals("0")){
                    activity.findViewById<ImageView>(R.id.iv_see).setVisibility(View.GONE)
                    activity.findViewById<TextView>(R.id.tv_see).setVisibility(View.GONE)
                }else{
                    activity.findViewById<ImageView>(R.id.iv_see).setVisibility(View.VISIBLE)
                    activity.findViewById<TextView>(R.id.tv_see).setVisibility(View.VISIBLE)
                }
                // The header text reads 共N个视频, where N is allDynamicNum after formatNum2W.
                activity.findViewById<TextView>(R.id.tv_video).setText(
                    "共"+StringUtils.formatNum2W(response?.data?.allDynamicNum)+"个视频")
            }else{
                // Nothing is appended when data is null. If data is present but its list is null,
                // the !! throws.
                if(response?.data!=null){
                    activity.adapter!!.addData(response?.data?.list!!)}
            }
        // An empty adapter after either path shows the no-data state with the response's desc as
        // its text. Any items make the content visible and hide the state layout.
        var iserror = activity.adapter?.data?.size==0
        if(iserror) {
            activity.stateLayout.setStateContent(response!!.desc)
            activity.stateLayout.setErrorType(MylStateLayout.STATE_NODATA)
        } else{
            activity.findViewById<LinearLayout>(R.id.content).visibility = View.VISIBLE
            activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT)
        }
    }
}
