/*
 * Binds each recommended clip of a video detail to a row that shows its text, a rounded cover
 * image and its duration. The cover address is the gateway.media.url system property, or its
 * default, followed by the item's relative coverUrl. It is loaded over a gray rounded placeholder
 * with 3f passed as the rounding value.
 */
package com.fenvino.android.ui.detail

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.VideoDetailEntity
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.android.utils.TimeFormatUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

	//"更多片段"item适配器
class moreVideoAdapter(var act: Activity) :  BaseQuickAdapter<VideoDetailEntity.DynamicInfoBean.RecommendInfoListBean, BaseViewHolder>(R.layout.morevideoitemlayout,null) {

    override fun convert(holder: BaseViewHolder, item: VideoDetailEntity.DynamicInfoBean.RecommendInfoListBean) {
        val tx_title = holder.getView<TextView>(R.id.command_title)
        tx_title.text = item.content
        ImageLoadUtils.loadRoundCoverClip(act,System.getProperty("gateway.media.url", "https://img.media-host.example/v1/AUTH_ACCOUNT_ID/")+item.coverUrl,R.drawable.yuanjiao_3_gray,
            holder.getView<ImageView>(R.id.img),3f)

        // item.time is parsed as seconds and scaled to milliseconds, with truncation. For example,
        // "12.3456" becomes 12345 before formatting.
        val times = TimeFormatUtils.formatMillisec((StringUtils.parseFloat(item.time)* 1000).toInt())
        val txt_tmie: TextView = holder.getView(androidx.media.R.id.time)
        txt_tmie.text = times
    }
}
