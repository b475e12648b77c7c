/*
 * Binds rows for ended activities from FoundEntity.ActionInfo: cover, official icon, heat and
 * label, with no author, organization or live fields. Image paths are appended to the base URL
 * from the gateway.media.url system property, falling back to a built-in default. As in the other
 * activity rows, each view is set in both branches so recycled rows keep nothing from earlier
 * items.
 */
package com.fenvino.android.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FoundEntity
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

import me.fenvino.android.utils.StringUtils

class FoundActionEndedAdapter : MylBaseQuickAdapter<FoundEntity.ActionInfo, BaseViewHolder>(R.layout.item_found_action_ended) {

    override fun convert(holder: BaseViewHolder, item: FoundEntity.ActionInfo) {
        ImageLoadUtils.loadRoundClipMiddle(context,
            System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + item.coverPath, R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_cover) as ImageView, 7F)
        if (item.officialIcon.isNullOrEmpty()) {
            holder.setImageResource(R.id.iv_office, R.drawable.transport)
        } else {
            ImageLoadUtils.loadCoverClipMiddle(context, System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + (item.officialIcon),
                R.drawable.transport, holder.getView(R.id.iv_office) as ImageView)
        }
        // cl_hot is hidden on every bind, whatever the item holds. The iv_hot and tv_hot views
        // below are still toggled and filled per item.
        holder.setVisible(R.id.cl_hot, false)
        // "$none#%" marks an item without a heat value
        if ("\$none#%" == item.heatValue) {
            holder.setVisible(R.id.iv_hot, false)
            holder.setVisible(R.id.tv_hot, false)
        } else {
            holder.setVisible(R.id.iv_hot, true)
            holder.setVisible(R.id.tv_hot, true)
            holder.setText(R.id.tv_hot, StringUtils.formatNum2W(item.heatValue))
        }
        // An absent label hides its icon and clears the text to "". This way a recycled row does
        // not keep the old label.
        if (item.labelName.isNullOrEmpty()) {
            holder.setVisible(R.id.iv_label, false)
            holder.setText(R.id.tv_label, "")
        } else {
            holder.setVisible(R.id.iv_label, true)
            holder.setText(R.id.tv_label, item.labelName)
        }
    }
}
