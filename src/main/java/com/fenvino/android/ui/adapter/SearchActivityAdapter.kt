/*
 * Renders one search result row per SearchEntity.Rows: a rounded cover, an optional official
 * badge, a heat counter, the title, the author name, the organization and a label. Image URLs are
 * the base read from the gateway.media.url system property followed by the item's path. Each
 * optional element is set in both branches, so a recycled row never keeps the previous item's
 * icon, text or visibility.
 */
package com.fenvino.android.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

class SearchActivityAdapter : MylBaseQuickAdapter<SearchEntity.Rows, BaseViewHolder>(R.layout.item_search_activity) {



    /**
     * Returns true when the parsed width is not greater than the height. For example, 720 by 1280
     * or equal sides give true, and 1280 by 720 gives false.
     */
    fun isBigImage( wp: String?, hp: String?): Boolean {
        val w: Int = StringUtils.parseInt(wp)
        val h: Int = StringUtils.parseInt(hp)
        return if (w <= h) {
            true //竖排大图
        } else false
    }


    override fun convert(holder: BaseViewHolder, item: SearchEntity.Rows) {
        ImageLoadUtils.loadRoundClipMiddle(context,System.getProperty("gateway.media.url", "https://img.media-host.example/v1/AUTH_PLACEHOLDER/")+item.poster?.path,R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_cover),7f)
        if(!item.officialIcon.isNullOrEmpty()){
            ImageLoadUtils.loadCoverClipMiddle(context,System.getProperty("gateway.media.url", "https://img.media-host.example/v1/AUTH_PLACEHOLDER/")+item.officialIcon,R.drawable.transport,holder.getView(R.id.iv_office))
        }else{
            holder.setImageResource(R.id.iv_office,R.drawable.transport)
        }
        // The literal marker value hides both heat views with setVisible, which keeps their space.
        // Any other value is shown after formatNum2W.
        if("\$none#%"==item.heat){
            holder.setVisible(R.id.iv_hot,false)
            holder.setVisible(R.id.tv_hot,false)
        }else{
            holder.setVisible(R.id.iv_hot,true)
            holder.setVisible(R.id.tv_hot,true)
            holder.setText(R.id.tv_hot, StringUtils.formatNum2W(item.heat))
        }
        holder.setText(R.id.tv_title,StringUtils.htmlFormat(item.title))
        holder.setText(R.id.tv_name,item.userInfo?.accountNickName)
        if(item.userInfo?.orgName.isNullOrEmpty()){
            holder.setGone(R.id.iv_school,true)
            holder.setGone(R.id.tv_school,true)
        }else{
            holder.setGone(R.id.iv_school,false)
            holder.setGone(R.id.tv_school,false)
        }
        holder.setText(R.id.tv_school,item.userInfo?.orgName)
        // An empty label makes the icon invisible and clears the text instead of removing the
        // views.
        if(item.labelName.isNullOrEmpty()){
            holder.setVisible(R.id.iv_label,false)
            holder.setText(R.id.tv_label,"")
        }else{
            holder.setVisible(R.id.iv_label,true)
            holder.setText(R.id.tv_label,item.labelName)
        }

    }
}
