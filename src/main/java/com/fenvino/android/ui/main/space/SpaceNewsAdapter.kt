/*
 * Binds each space entry into one fixed news card layout. The card shows a cover from
 * imageInfo.path, the dynamicTitle as its text, and the like count and icon from interplay. The
 * more icon and like views then follow the same spaceType and isHideIcon rules used for the music
 * cards.
 */
package com.fenvino.android.ui.main.space

import android.app.Activity
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SpaceEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

class SpaceNewsAdapter(var act: Activity, var spaceType: Int) : MylBaseQuickAdapter<SpaceEntity.SpaceBean, BaseViewHolder>(R.layout.item_space_news) {

    override fun convert(holder: BaseViewHolder, item: SpaceEntity.SpaceBean) {
        // The path is appended to the gateway.media.url property or its default; a null imageInfo
        // or path is appended as the text "null".
        ImageLoadUtils.loadRoundTopClipMiddle(act.application, System.getProperty("gateway.media.url", "https://img.app-media.example/v1/AUTH_ACCOUNT_ID/") + "${item.imageInfo?.path}", R.drawable.yuanjiao_4_gray_top, holder.getView<ImageView>(R.id.iv_cover))
        holder.setText(R.id.tv_desc, item.dynamicTitle)
        holder.setText(R.id.tv_like, StringUtils.formatNum2W(item.interplay?.likeNum))
        if ("1" == item.interplay?.isLike) {
            holder.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        } else {
            holder.setImageResource(R.id.iv_like, R.drawable.like_white)
        }
        // The more icon shows only when spaceType is not 0 and isHideIcon is false.
        if (spaceType == 0) {
            holder.setGone(R.id.iv_more, true)
        } else {
            if (item.isHideIcon) {
                holder.setGone(R.id.iv_more, true)
            } else {
                holder.setGone(R.id.iv_more, false)
            }
        }

        // Every branch sets visibility explicitly, so a recycled row never keeps the hidden state
        // of an earlier entry.
        if (item.isHideIcon) {
            holder.setVisible(R.id.tv_like, false)
            holder.setVisible(R.id.iv_like, false)
        } else {
            holder.setVisible(R.id.tv_like, true)
            holder.setVisible(R.id.iv_like, true)
        }
    }
}
