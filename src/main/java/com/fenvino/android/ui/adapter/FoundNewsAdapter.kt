/*
 * Binds news rows from FoundEntity.NewsEntity: a stroked title, the author's circular avatar with
 * identity info, a rounded cover, the nickname and a browse count. Images load through the Context
 * given to the constructor rather than the adapter's own context. Their URLs use the
 * gateway.media.url base or a built-in default. The divider is shown for every row except the
 * last.
 */
package com.fenvino.android.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FoundEntity
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

import me.fenvino.android.utils.StringUtils

class FoundNewsAdapter(var act: Context) : MylBaseQuickAdapter<FoundEntity.NewsEntity, BaseViewHolder>(R.layout.item_found_news) {

    override fun convert(holder: BaseViewHolder, item: FoundEntity.NewsEntity) {
        val tv = holder.getView<TextView>(R.id.tv_title)
        // FILL_AND_STROKE with a 0.6f stroke thickens the title glyphs slightly. The paint is set
        // on each bind because the TextView is recycled.
        tv.paint.style = Paint.Style.FILL_AND_STROKE
        tv.paint.strokeWidth = 0.6f
        if ("1" == item.title) {
            holder.setText(R.id.tv_title, StringUtils.addPicText(act.applicationContext, item.title, R.drawable.icon_ding))
        } else {
            holder.setText(R.id.tv_title, item.title)
        }
        ImageLoadUtils.loadCircle(act, System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + item.headAvatar, R.drawable.head, holder.getView<MylHeadImageView>(R.id.iv_header).headImageView)
        // setIdentityInfo receives capacityInfo unchanged from the item.
        holder.getView<MylHeadImageView>(R.id.iv_header).setIdentityInfo(item.capacityInfo)
        ImageLoadUtils.loadRoundClipMiddle(act, System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + item.path, R.drawable.shape_gray_devider, holder.getView<ImageView>(R.id.iv_cover), 4F)
        holder.setText(R.id.tv_name, item.accountNickName)
        // The formatted count is followed by the fixed suffix 浏览 (views).
        holder.setText(R.id.tv_look, StringUtils.formatNum2W(item.browseNum) + "浏览")
        // This compares the bound position with itemCount - 1. For example, with 5 rows, position
        // 4 hides the divider and positions 0 to 3 show it.
        if (holder.adapterPosition == itemCount - 1) {
            holder.setVisible(R.id.devider, false)
        } else {
            holder.setVisible(R.id.devider, true)
        }
    }

}
