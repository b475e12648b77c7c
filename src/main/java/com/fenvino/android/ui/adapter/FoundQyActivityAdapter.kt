/*
 * Binds activity cards from FoundEntity.QiyinActivityBean: a banner with rounded top corners, a
 * start-date line, the title and an online or offline tag. The banner path is appended to the
 * gateway.media.url base, or to a built-in default.
 */
package com.fenvino.android.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FoundEntity
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.android.utils.TimeFormatUtils
import com.fenvino.app.amine.R

import me.fenvino.android.utils.StringUtils

class FoundQyActivityAdapter : MylBaseQuickAdapter<FoundEntity.QiyinActivityBean, BaseViewHolder>(R.layout.item_found_qy_activity) {

    override fun convert(holder: BaseViewHolder, item: FoundEntity.QiyinActivityBean) {

        ImageLoadUtils.loadRoundTopClipMiddle(context,
                System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + item.banner?.path, R.drawable.shape_gray_devider,
                holder.getView(R.id.iv_cover) as ImageView, 5)

        // startTime arrives as a string and is parsed to a long before formatting. The line shows
        // the month-day text, two spaces, then the weekday for the same instant.
        val time = StringUtils.parseLong(item.startTime)
        holder.setText(R.id.tv_time, TimeFormatUtils.dataFormatMd(time) + "  " + TimeFormatUtils.getCurrentWeek(time))

        holder.setText(R.id.tv_title, item.title)

        // Only an activityType of "0" is labelled online (线上活动). Null and every other value fall
        // through to offline (线下活动).
        if ("0" == item.activityType) {
            holder.setText(R.id.tv_activity_type, "线上活动")
        } else {
            holder.setText(R.id.tv_activity_type, "线下活动")
        }
    }
}
