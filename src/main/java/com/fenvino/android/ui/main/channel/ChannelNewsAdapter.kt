/*
 * Binds each news entry of the channel page into an item_found_news row, using the Context passed
 * at construction for image loading and for the title with an inline icon. It draws a thicker
 * title, the author's circular avatar with identity info, a rounded cover, the nickname and the
 * view count, and hides the divider under the last row.
 */
package com.fenvino.android.ui.main.channel

import android.content.Context
import android.graphics.Paint
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MainRecycEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

/**
 *
 * 频道页资讯
 */

class ChannelNewsAdapter(var act: Context) :
    MylBaseQuickAdapter<MainRecycEntity.InsertionInfo, BaseViewHolder>(
        R.layout.item_found_news
    ) {

    override fun convert(holder: BaseViewHolder, item: MainRecycEntity.InsertionInfo) {

        val tv_title = holder.getView<TextView>(R.id.tv_title)
        // FILL_AND_STROKE with a 0.6 px stroke thickens each glyph slightly, a lighter bold than a
        // bold typeface gives.
        tv_title.paint.style = Paint.Style.FILL_AND_STROKE
        tv_title.paint.strokeWidth = 0.6f
        if ("1" == item.title){
            holder.setText(R.id.tv_title, StringUtils.addPicText(act.applicationContext,item.title,R.drawable.icon_ding))
         }else{
            holder.setText(R.id.tv_title, item.title)
         }

        ImageLoadUtils.loadCircle(act, System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + item.headAvatar, R.drawable.head, holder.getView<MylHeadImageView>(R.id.iv_header).getHeadImageView())
        holder.getView<MylHeadImageView>(R.id.iv_header).setIdentityInfo(item.capacityInfo)
        ImageLoadUtils.loadRoundClipMiddle(act, System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + item.path, R.drawable.shape_gray_devider, holder.getView(R.id.iv_cover), 4f)

        holder.setText(R.id.tv_name, item.accountNickName)
        holder.setText(R.id.tv_look, StringUtils.formatNum2W(item.browseNum) + "浏览")
        //最后一条无分割线
        if (holder.adapterPosition == itemCount - 1) {
            holder.setVisible(R.id.devider, false)
        } else {
            // Set in both branches because holders are recycled; a holder that once showed the
            // last row would otherwise keep its divider hidden.
            holder.setVisible(R.id.devider, true)
        }
    }

}
