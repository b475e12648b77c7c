/*
 * Binds one activity search result into item_search_all_activity: a rounded poster, an official
 * badge, an optional heat count, the title, the author's nickname and organisation, and an
 * optional label. Each image URL is the media base read from the gateway.media.url system
 * property, which falls back to a built-in default, with a path from the row appended. Every view
 * is set on both branches of each condition, because holders are reused and would otherwise keep
 * what an earlier row put there.
 */
package com.fenvino.android.ui.search.home.all

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

import me.fenvino.android.utils.StringUtils

class SearchAllActivityInner : MylBaseQuickAdapter<SearchEntity.Rows, BaseViewHolder>(R.layout.item_search_all_activity){
    override fun convert(holder: BaseViewHolder, item: SearchEntity.Rows) {
        ImageLoadUtils.loadRoundClipMiddle(
            context,
            System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_PLACEHOLDER/") + item.poster?.path,
            R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_cover),
            7f
        )

        // With no icon path the badge is reset to the transport drawable, so a reused holder never
        // shows the previous row's icon.
        if (!item.officialIcon.isNullOrEmpty()) {
            ImageLoadUtils.loadCoverClipMiddle(
                context,
                System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_PLACEHOLDER/") + item.officialIcon,
                R.drawable.transport,
                holder.getView(R.id.iv_office),
            )
        }

        else {
            holder.setImageResource(R.id.iv_office, R.drawable.transport)
        }
        // this heat value marks an entry without a heat count
        if ("\$none#%" == item.heat){
            holder.setVisible(R.id.iv_hot, false)
            holder.setVisible(R.id.tv_hot, false)
        } else {
            holder.setVisible(R.id.iv_hot, true)
            holder.setVisible(R.id.tv_hot, true)
            holder.setText(R.id.tv_hot, StringUtils.formatNum2W(item.heat))
        }
        holder.setText(R.id.tv_title, StringUtils.htmlFormat(item.title))
        holder.setText(R.id.tv_name, item.userInfo?.accountNickName)

        // setGone hides the school icon and text so they take no space. The heat and label views
        // use setVisible instead, which in this library only makes a view invisible and keeps its
        // space.
        if (item.userInfo?.orgName.isNullOrEmpty()) {
            holder.setGone(R.id.iv_school, true)
            holder.setGone(R.id.tv_school, true)
        }
        else {
            holder.setGone(R.id.iv_school, false)
            holder.setGone(R.id.tv_school, false)
        }
        holder.setText(R.id.tv_school, item.userInfo?.orgName)

        if (item.labelName.isNullOrEmpty()) {
            holder.setVisible(R.id.iv_label, false)
            holder.setText(R.id.tv_label, "")
        }
        else {
            holder.setVisible(R.id.iv_label, true)
            holder.setText(R.id.tv_label, item.labelName)
        }
    }
}
