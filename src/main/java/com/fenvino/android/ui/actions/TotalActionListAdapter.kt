/*
 * Binds one activity entry per row of a list from an ActionListEntity.ActionListBean. The convert
 * method fills the cover, official icon, live badge, title, author, organization, label and heat
 * fields of a recycled row. Every remote image path is appended to the media base URL read from
 * the gateway.media.url system property, or to a built-in default when that property is unset.
 * Each field is set in both branches of its condition, because the row view is reused and would
 * otherwise keep the state of the item it showed before.
 */
package com.fenvino.android.ui.actions

import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.ActionListEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.google.android.material.internal.FlowLayout
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.android.utils.DensityUtils
import com.fenvino.app.amine.R

import me.fenvino.android.utils.StringUtils

class TotalActionListAdapter : MylBaseQuickAdapter<ActionListEntity.ActionListBean, BaseViewHolder>(R.layout.item_total_action_list) {

    private fun buildImageView(): ImageView {
        val size = DensityUtils.dp2px(context, 14f)
        val imageView = AppCompatImageView(context)
        imageView.layoutParams = ViewGroup.LayoutParams(size, size)
        return imageView
    }

    private fun setMembersHeader(flowLayout: FlowLayout, membersHead: List<String>?) {
        with(flowLayout) {
            removeAllViews()
            membersHead?.let {

                for (user in membersHead.indices) {
                    val imageView = buildImageView()
                    ImageLoadUtils.loadCircle(context,
                        System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + membersHead[user],
                        R.drawable.head, imageView)
                    flowLayout.addView(imageView)
                }
                flowLayout.addView(buildImageView())
            }
        }
    }

    /**
     * The base adapter calls this for each bound row. The cover goes through the round loader with
     * the gray divider shape as placeholder and 7F as its rounding value.
     */
    override fun convert(holder: BaseViewHolder, item: ActionListEntity.ActionListBean) {
        ImageLoadUtils.loadRoundClipMiddle(context,
            System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + (item.poster?.path), R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_cover) as ImageView, 7F)
        // With no official icon, the transport drawable is set directly and no URL is loaded. When
        // a URL load is used, the same drawable serves as its placeholder.
        if (item.officialIcon.isNullOrEmpty()) {
            holder.setImageResource(R.id.iv_office, R.drawable.transport)
        } else {
            ImageLoadUtils.loadCoverClipMiddle(context, System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + (item.officialIcon),
                R.drawable.transport, holder.getView(R.id.iv_office) as ImageView)
        }
        // Only the exact string "1" shows the live badge and loads the white living icon. Null or
        // any other value hides it.
        if ("1" == item.living) {
            holder.setVisible(R.id.ll_live_status, true)
            ImageLoadUtils.loadRes(context, R.drawable.icon_living_white,
                holder.getView(R.id.iv_living_status) as ImageView)
        } else {
            holder.setVisible(R.id.ll_live_status, false)
        }
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_name, item.userInfo?.accountNickName)
        // When orgName is null or empty, the organization icon and text are both removed from
        // layout, not just made invisible. The text is still set on the next line either way.
        if (item.userInfo?.orgName.isNullOrEmpty()) {
            holder.setGone(R.id.iv_school, true)
            holder.setGone(R.id.tv_school, true)
        } else {
            holder.setGone(R.id.iv_school, false)
            holder.setGone(R.id.tv_school, false)
        }
        holder.setText(R.id.tv_school, item.userInfo?.orgName)
        // The label text is cleared to "" as well as its icon being hidden. This keeps a recycled
        // row from showing the previous item's label.
        if (item.labelName.isNullOrEmpty()) {
            holder.setVisible(R.id.iv_label, false)
            holder.setText(R.id.tv_label, "")
        } else {
            holder.setVisible(R.id.iv_label, true)
            holder.setText(R.id.tv_label, item.labelName)
        }
        // "$none#%" marks an item without a heat value
        if ("\$none#%" == item.heat) {
            holder.setVisible(R.id.iv_hot, false)
            holder.setVisible(R.id.tv_hot, false)
        } else {
            holder.setVisible(R.id.iv_hot, true)
            holder.setVisible(R.id.tv_hot, true)
            // formatNum2W shortens the heat count for display. It runs only when heat is not the
            // marker string.
            holder.setText(R.id.tv_hot, StringUtils.formatNum2W(item.heat))
        }
    }

}
