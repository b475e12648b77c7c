/*
 * Binds a collected video entry to a row, showing its cover, its description, the author's avatar,
 * identity and name, and its like count and like state. Both image URLs are built by putting a
 * media base address in front of a path from the item. The base address comes from the
 * "gateway.media.url" system property when it is set, or from a built-in default otherwise.
 */
package com.fenvino.android.ui.main.me

import android.app.Activity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.CollectionEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.ui.weight.RichCollapsedTextLayout
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

class CollectionVideoAdapter(var act: Activity) :
    MylBaseQuickAdapter<CollectionEntity.CollectionBean, BaseViewHolder>(R.layout.item_collection_video) {
    override fun convert(holder: BaseViewHolder, item: CollectionEntity.CollectionBean) {
        ImageLoadUtils.loadRoundTopClipMiddle(
            act,
            System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/") + "${item.videoInfo?.coverUrl}",
            R.drawable.yuanjiao_4_gray_top,
            holder.getView(R.id.iv_cover)
        )
        // Status "1" shows the plain text view and hides the rich one. Any other status shows the
        // rich layout with links, fully expanded at size 13. Both views are set each time because
        // rows are recycled.
        if ("1" == item.status) {
            holder.setGone(R.id.tv_desc, false)
            holder.setGone(R.id.rtv_desc, true)
            holder.setText(R.id.tv_desc, item.resContent)
        } else {
            holder.setGone(R.id.tv_desc, true)
            holder.setGone(R.id.rtv_desc, false)
            val richCollapsedTextLayout = holder.getView<RichCollapsedTextLayout>(R.id.rtv_desc)
            richCollapsedTextLayout.setNoCollapsedText()
            richCollapsedTextLayout.setTextSize(13)
            richCollapsedTextLayout.setText(item.resContent, item.links)
        }
        ImageLoadUtils.loadCircle(
            act,
            System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/") + "${item.userInfo?.headAvatar}",
            R.drawable.head,
            holder.getView<MylHeadImageView>(R.id.iv_header).headImageView
        )
        holder.getView<MylHeadImageView>(R.id.iv_header).setIdentityInfo(item.userInfo?.capacityInfo)
        holder.setText(R.id.tv_name, item.userInfo?.accountNickname)
        // The like count is shown through StringUtils.formatNum2W rather than as a raw number.
        holder.setText(R.id.tv_like, StringUtils.formatNum2W(item.thumbNum))

        // Both icons are set explicitly so a recycled row never keeps the previous item's like
        // icon.
        if ("1" == item.isThumb) {
            holder.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        } else {
            holder.setImageResource(R.id.iv_like, R.drawable.like_white)
        }
    }
}
