/*
 * Binds activity rows on the found screen from FoundEntity.ActionInfo, filling title, author,
 * organization, cover, heat, official icon, label and live badge fields. Image paths are appended
 * to the base URL from the gateway.media.url system property, or to a built-in default. A
 * GuideListener can be registered through setGuideListener before binding. It is then handed the
 * view of the first row whenever that row is bound, so a guide can be anchored to it. Each
 * visibility and text is set in both branches, so recycled rows carry no state from earlier items.
 */
package com.fenvino.android.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FoundEntity
import com.fenvino.android.entity.UserInfo
import com.fenvino.android.ui.main.found.GuideListener
import com.google.android.material.internal.FlowLayout
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.android.utils.DensityUtils
import com.fenvino.app.amine.R

import me.fenvino.android.utils.StringUtils

class FoundActionAdapter : MylBaseQuickAdapter<FoundEntity.ActionInfo, BaseViewHolder>(R.layout.item_found_action) {

    /**
     * Equality is by reference: an adapter equals only itself.
     */
    override fun equals(other: Any?): Boolean {
        return this === other
    }

    private fun buildImageView(): ImageView {
        val size = DensityUtils.dp2px(context, 12f)
        val imageView = AppCompatImageView(context)
        imageView.layoutParams = ViewGroup.LayoutParams(size, size)
        return imageView
    }

    private fun setMembersHeader(flowLayout: FlowLayout, membersHead: List<UserInfo.UserBase>?) {
        with(flowLayout) {
            removeAllViews()
            membersHead?.let {

                for (user in membersHead.indices) {
                    val imageView = buildImageView()
                    ImageLoadUtils.loadCircle(context,
                        System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + membersHead[user].headAvatar,
                        R.drawable.head, imageView)
                    flowLayout.addView(imageView)
                }
                flowLayout.addView(buildImageView())
            }

        }

    }

    /**
     * This stays null until setGuideListener is called, and convert then skips the guide callback.
     */
    private var guideListener: GuideListener? = null
    fun setGuideListener(listener: GuideListener?) {
        this.guideListener = listener
    }
    /**
     * The base adapter calls this per row. The guide check runs first, so the callback is invoked
     * before any of the row's fields are filled.
     */
    override fun convert(holder: BaseViewHolder, item: FoundEntity.ActionInfo) {
        // Position 0 is the first row. The callback fires on every rebind of that row, not just
        // once, with null as its first argument and the row's itemView as its second.
        if (holder.adapterPosition == 0) {
            guideListener?.guideView(null, holder.itemView)
        }
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_name, item.accountNickName)
        // A null or empty orgName removes both the school icon and the school text from layout.
        if (item.orgName.isNullOrEmpty()) {
            holder.setGone(R.id.iv_school, true)
            holder.setGone(R.id.tv_school, true)
        } else {
            holder.setGone(R.id.iv_school, false)
            holder.setGone(R.id.tv_school, false)
        }
        holder.setText(R.id.tv_school, item.orgName)
        ImageLoadUtils.loadRoundClipMiddle(context,
            System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + item.coverPath, R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_cover) as ImageView, 7F)
        // "$none#%" marks an item without a heat value
        if ("\$none#%" == item.heatValue) {
            holder.setVisible(R.id.iv_hot, false)
            holder.setVisible(R.id.tv_hot, false)
        } else {
            holder.setVisible(R.id.iv_hot, true)
            holder.setVisible(R.id.tv_hot, true)
            // The heat value goes through formatNum2W only when heatValue is not the marker
            // string.
            holder.setText(R.id.tv_hot, StringUtils.formatNum2W(item.heatValue))
        }
        // Without an official icon, the transport drawable is set directly. Otherwise it acts as
        // the placeholder for the URL load.
        if (item.officialIcon.isNullOrEmpty()) {
            holder.setImageResource(R.id.iv_office, R.drawable.transport)
        } else {
            ImageLoadUtils.loadCoverClipMiddle(context, System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + (item.officialIcon),
                R.drawable.transport, holder.getView(R.id.iv_office) as ImageView)
        }
        // An absent label hides its icon and clears the text to "". This way a recycled row drops
        // the previous label.
        if (item.labelName.isNullOrEmpty()) {
            holder.setVisible(R.id.iv_label, false)
            holder.setText(R.id.tv_label, "")
        } else {
            holder.setVisible(R.id.iv_label, true)
            holder.setText(R.id.tv_label, item.labelName)
        }
        // Only a liveStatus of exactly "1" shows the live badge and loads the white living icon
        // into it. Any other value hides the badge.
        if ("1" == item.liveStatus) {
            holder.setVisible(R.id.ll_live_status, true)
            ImageLoadUtils.loadRes(context, R.drawable.icon_living_white,
                holder.getView(R.id.iv_living_status) as ImageView)
        } else {
            holder.setVisible(R.id.ll_live_status, false)
        }
    }

}
