/*
 * Binds each ChannelEditUserEntity row to item_txt by writing its channelName into the txt view.
 * The act constructor argument is kept in a public property that convert never reads.
 */
package com.fenvino.android.video

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.ChannelEditUserEntity
import com.fenvino.app.amine.R

/**
 * 描述：视频发布对应的频道适配器
 */
class ReleaseChannelAdapter(act: Activity) : BaseQuickAdapter<ChannelEditUserEntity, BaseViewHolder>(R.layout.item_txt) {
    var act: Activity = act
    override fun convert(holder: BaseViewHolder, item: ChannelEditUserEntity) {
        holder.setText(R.id.txt, item.channelName)

    }
}
