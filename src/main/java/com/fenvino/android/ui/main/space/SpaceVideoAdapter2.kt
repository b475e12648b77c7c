/*
 * Binds each space entry into a video card whose layout the caller chooses. Unlike the
 * SpaceEntity-based video adapter, this one reads a SpaceEntity.SpaceBean, with the video, text
 * and links on the bean itself and like data under interplay. The more, like and play icons follow
 * spaceType and isHideIcon.
 */
package com.fenvino.android.ui.main.space

import android.app.Activity
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SpaceEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.RichCollapsedTextLayout
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

/**
 * Whatever layoutId is passed must hold iv_cover, rtv_desc, tv_like, iv_like, iv_more and iv_play,
 * since convert looks up each of them.
 */
class SpaceVideoAdapter2(var act: Activity, var layoutId: Int, var spaceType: Int) : MylBaseQuickAdapter<SpaceEntity.SpaceBean, BaseViewHolder>(layoutId) {

    fun getCoverWidth() {
    }

    override fun convert(holder: BaseViewHolder, item: SpaceEntity.SpaceBean) {
        // A null videoInfo or coverUrl is appended to the gateway.media.url base as the text
        // "null".
        ImageLoadUtils.loadRoundTopClipMiddle(act.application, System.getProperty("gateway.media.url", "https://img.app-media.example/v1/AUTH_ACCOUNT_ID/") + "${item.videoInfo?.coverUrl}", R.drawable.yuanjiao_4_gray_top, holder.getView<ImageView>(R.id.iv_cover))

        // The description is shown only when isTrimEmpty reports content, fully expanded at size
        // 12 with its links; otherwise it is set gone.
        if (!StringUtils.isTrimEmpty(item.dynamicContent)) {
            val richTextView = holder.getView<RichCollapsedTextLayout>(R.id.rtv_desc)
            richTextView.setNoCollapsedText()
            richTextView.setTextSize(12)
            richTextView.setText(item.dynamicContent, item.links)
            holder.setGone(R.id.rtv_desc, false)
        } else {
            holder.setGone(R.id.rtv_desc, true)

        }
        holder.setText(R.id.tv_like, StringUtils.formatNum2W(item.interplay?.likeNum))
        // Only an isLike of exactly "1" shows dianzan_icon; a null interplay shows like_white.
        if ("1" == item.interplay?.isLike) {
            holder.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        } else {
            holder.setImageResource(R.id.iv_like, R.drawable.like_white)
        }
        // With spaceType 0 the more icon is always gone; otherwise it is gone only for entries
        // with isHideIcon set.
        if (spaceType == 0) {
            holder.setGone(R.id.iv_more, true)
        } else {
            if (item.isHideIcon) {
                holder.setGone(R.id.iv_more, true)
            } else {
                holder.setGone(R.id.iv_more, false)
            }
        }

        // Hiding uses setVisible, so the like and play icons keep their space in the layout.
        if (item.isHideIcon) {
            holder.setVisible(R.id.tv_like, false)
            holder.setVisible(R.id.iv_like, false)
            holder.setVisible(R.id.iv_play, false)
        } else {
            holder.setVisible(R.id.tv_like, true)
            holder.setVisible(R.id.iv_like, true)
            holder.setVisible(R.id.iv_play, true)
        }
    }
}
