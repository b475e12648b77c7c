/*
 * Binds image posts from search results. Each row shows a cover in one of two image views, the
 * poster's avatar and identity data, the post text, the nickname, the publish time, the like count
 * and the like state. isBigImage sends portrait and square covers to the big view. The constructor
 * flag big forces the big view for every row.
 */
package com.fenvino.android.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.android.utils.TimeFormatUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

/**
 * big is mutable, but rows already on screen keep their earlier cover choice until they are
 * rebound.
 */
class SearchImageAdapter(var big: Boolean) : MylBaseQuickAdapter<SearchEntity.Rows, BaseViewHolder>
    (R.layout.item_search_image) {

    /**
     * Returns true when the parsed width is not larger than the parsed height; 720 by 1280 or 500
     * by 500 is big, while 1280 by 720 is not.
     */
    fun isBigImage(coverW: String?, coverH: String?): Boolean {
        return StringUtils.parseInt(coverW) <= StringUtils.parseInt(coverH)
    }

    override fun convert(holder: BaseViewHolder, item: SearchEntity.Rows) {
        // Exactly one of iv_cover and iv_cover_big is visible in each row, and the cover is loaded
        // only into that one. A recycled row therefore never keeps the other view showing.
        if(isBigImage(item.cover?.coverW, item.cover?.coverH) || big) {
            holder.setGone(R.id.iv_cover, true)
            holder.setGone(R.id.iv_cover_big, false)
            ImageLoadUtils.loadRoundTopClipMiddle(context, System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/") + item.cover?.coverUrl,
                R.drawable.yuanjiao_9_grayf4, holder.getView<ImageView>(R.id.iv_cover_big))
        } else {
            holder.setGone(R.id.iv_cover, false)
            holder.setGone(R.id.iv_cover_big, true)
            ImageLoadUtils.loadRoundTopClipMiddle(context, System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/") + item.cover?.coverUrl,
                R.drawable.yuanjiao_9_grayf4, holder.getView<ImageView>(R.id.iv_cover))
        }
        // The avatar comes from userInfo, not from the row itself, and is loaded as a circle into
        // the header's inner image view.
        ImageLoadUtils.loadCircle(context, System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/") + item.userInfo?.headAvatar,
            R.drawable.head, holder.getView<MylHeadImageView>(R.id.iv_header).headImageView)
        holder.getView<MylHeadImageView>(R.id.iv_header).setIdentityInfo(item.userInfo?.capacityInfo)
        holder.setText(R.id.tv_desc, StringUtils.htmlFormat(item.dynamicInfo?.content))
        holder.setText(R.id.tv_name, StringUtils.htmlFormat(item.userInfo?.accountNickName))
        // pushTime is parsed to a long, formatted by TimeFormatUtils.dateFormat, and every dash in
        // the result is replaced by a dot.
        holder.setText(R.id.tv_create_time, TimeFormatUtils.dateFormat(StringUtils.parseLong(item.dynamicInfo?.pushTime))?.replace("-", "."))
        // formatNum2W turns thumbNum into the display text for the like count.
        holder.setText(R.id.tv_like, StringUtils.formatNum2W(item.thumbNum))
        //是否点赞
        if ("1" == item.isThumb) {
            holder.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        } else {
            holder.setImageResource(R.id.iv_like, R.drawable.like_white)
        }
    }
}
