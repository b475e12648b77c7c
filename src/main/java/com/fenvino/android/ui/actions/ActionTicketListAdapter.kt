/*
 * Binds one ticket row: rounded poster, optional official badge, title, place, date range and an
 * over marker. Image URLs join a base from the gateway.media.url property with server paths. Each
 * optional view is set in both branches, so a recycled row never shows the previous ticket's data.
 */
package com.fenvino.android.ui.actions

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.ActionTicketListEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.android.utils.TimeFormatUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

class ActionTicketListAdapter :MylBaseQuickAdapter<ActionTicketListEntity.ActionTicketBean, BaseViewHolder>(R.layout.item_action_ticket) {


    override fun convert(helper: BaseViewHolder, item: ActionTicketListEntity.ActionTicketBean) {
        // The poster corners are rounded with a radius of 6f. A null poster appends "null" to the
        // base URL.
        ImageLoadUtils.loadRoundClipMiddle(
            context,
            System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + item.poster?.path,
            R.drawable.shape_gray_devider,
            helper.getView(R.id.iv_cover),
            6f
        )
        if (!item.officialIcon.isNullOrEmpty()){
            ImageLoadUtils.loadCoverClipMiddle(
                context, System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + item.officialIcon, R.drawable.transport, helper.getView<ImageView>(R.id.iv_lable)
            )
        }else{
            helper.setImageResource(
                R.id.iv_lable,
                R.drawable.transport
            )
        }
        helper.setText(R.id.tv_title,item.title)
        // A missing address always shows the online text; no activityType check is made here.
        if (item.address.isNullOrEmpty()){
                helper.setText(R.id.tv_address, "地点 线上")
        }else {
            helper.setText(R.id.tv_address, "地点 ${item.address}")
        }
        // Start and end dates are appended independently. With only a start, the text ends in a
        // dash; with neither, it is just the 时间 prefix.
        val builder = StringBuilder()
        builder.append("时间 ")
        if (!item.startTime.isNullOrEmpty()) {
            builder.append(TimeFormatUtils.dateFormatDot(StringUtils.parseLong(item.startTime))).append("-")
        }
        if (!item.endTime.isNullOrEmpty()) {
            builder.append(TimeFormatUtils.dateFormatDot(StringUtils.parseLong(item.endTime)))
        }
        helper.setText(R.id.tv_time, builder.toString())

        // Only isEnd equal to exactly "0" shows iv_over. Null or any other value hides it and
        // keeps its space.
        if ("0" == item.isEnd){
            helper.setVisible(R.id.iv_over,true)
        }else{
            helper.setVisible(R.id.iv_over,false)
        }
    }
}
