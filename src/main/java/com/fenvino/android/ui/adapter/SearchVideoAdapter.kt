/*
 * Renders video search results as cards with a top-rounded cover, the poster's avatar and identity
 * badge, the post text, the nickname, the publish date and the like count. The caller supplies the
 * layout through layoutId, so one adapter can serve different card layouts that share these view
 * ids. Image paths are joined to the gateway.media.url base, as in the other search adapters.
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

class SearchVideoAdapter(var layoutId: Int) :
    MylBaseQuickAdapter<SearchEntity.Rows, BaseViewHolder>(
        layoutId
    ) {
    override fun convert(holder: BaseViewHolder, item: SearchEntity.Rows) {
        ImageLoadUtils.loadRoundTopClipMiddle(
            context,
            System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + item.cover?.coverUrl,
            R.drawable.yuanjiao_9_grayf4,
            holder.getView<ImageView>(R.id.iv_cover)
        )
        ImageLoadUtils.loadCircle(
            context,
            System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + item.userInfo?.headAvatar,
            R.drawable.head,
            holder.getView<MylHeadImageView>(R.id.iv_header).headImageView
        )
        holder.getView<MylHeadImageView>(R.id.iv_header)
            .setIdentityInfo(item.userInfo?.capacityInfo)
        holder.setText(
            R.id.tv_desc,
            StringUtils.htmlFormat(item.dynamicInfo?.content)
        )
        holder.setText(
            R.id.tv_name,
            StringUtils.htmlFormat(item.userInfo?.accountNickName)
        )
        // pushTime is parsed to a long and formatted by TimeFormatUtils.dateFormat. Every dash in
        // the result is then replaced with a dot, so dash-separated dates show with dot
        // separators.
        holder.setText(
            R.id.tv_create_time,
            TimeFormatUtils.dateFormat(StringUtils.parseLong(item.dynamicInfo?.pushTime))
                ?.replace("-", ".")
        )

        holder.setText(R.id.tv_like, StringUtils.formatNum2W(item.thumbNum))
        // isThumb "1" selects the filled like icon; any other value selects the outline one.
        if ("1" == item.isThumb) {
            holder.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        } else {
            holder.setImageResource(R.id.iv_like, R.drawable.like_white)
        }
    }
}
