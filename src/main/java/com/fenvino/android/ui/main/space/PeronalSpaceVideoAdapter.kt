/*
 * Binds one space entry into a cell with a rounded-top cover, an optional description, a like
 * count and icon, a more button and a play icon. The cover URL is the gateway.media.url system
 * property, or its built-in default, followed by the video's coverUrl. spaceType is given at
 * construction along with the layout id and affects only the more button. isHideIcon also hides
 * the like and play views.
 */
package com.fenvino.android.ui.main.space

import android.app.Activity
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SpaceEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.videoid.R
import me.fenvino.android.utils.StringUtils

class PeronalSpaceVideoAdapter(var act: Activity,var layoutId:Int,var spaceType:Int) :
    MylBaseQuickAdapter<SpaceEntity.SpaceBean, BaseViewHolder>(layoutId) {

    override fun convert(holder: BaseViewHolder, item: SpaceEntity.SpaceBean) {
        ImageLoadUtils.loadRoundTopClipMiddle(act.application,System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_YOUR_ACCOUNT_ID/") + item.videoInfo?.coverUrl,R.drawable.mylvid_yuanjiao_4_gray_top,holder.getView<ImageView>(R.id.iv_cover))
        // Blank or whitespace-only content sets the description to GONE, so it takes no space in
        // the cell.
        if (!StringUtils.isTrimEmpty(item.dynamicContent)){
            holder.setText(R.id.tv_desc,item.dynamicContent)
            holder.setGone(R.id.tv_desc,false)
        }else{
            holder.setGone(R.id.tv_desc,true)
        }
        holder.setText(R.id.tv_like,StringUtils.formatNum2W(item.interplay?.likeNum))
        // Only the string "1" counts as liked; a null interplay or any other value shows the plain
        // icon.
        if ("1" == item.interplay?.isLike){
            holder.setImageResource(R.id.iv_like,R.drawable.mylvid_dianzan_check)
        }else {
            holder.setImageResource(R.id.iv_like,R.drawable.mylvid_dianzan)
        }

        // the more button is hidden for space type 0 and for items with hidden icons
        if (spaceType == 0) {
            holder.setGone(R.id.iv_more, true)
        } else {
            if (item.isHideIcon()) {
                holder.setGone(R.id.iv_more, true)
            }else{
                holder.setGone(R.id.iv_more, false)
            }
        }

        // These calls use setVisible, which makes the views INVISIBLE so they keep their space,
        // unlike the GONE used for the more button.
        if (item.isHideIcon()){
            holder.setVisible(R.id.tv_like,false)
            holder.setVisible(R.id.iv_like,false)
            holder.setVisible(R.id.iv_play,false)
        }else {
            holder.setVisible(R.id.tv_like,true)
            holder.setVisible(R.id.iv_like,true)
            holder.setVisible(R.id.iv_play,true)
        }
    }

}
