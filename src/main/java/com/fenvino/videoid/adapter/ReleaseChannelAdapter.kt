/*
 * Shows ChannelEditUserEntity items as text rows, writing each channelName into the txt view of
 * the same mylvid_item_txt layout the label list uses.
 */
package com.fenvino.videoid.adapter

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.ChannelEditUserEntity
import com.fenvino.videoid.R

class ReleaseChannelAdapter(var act: Activity) : BaseQuickAdapter<ChannelEditUserEntity, BaseViewHolder>(R.layout.mylvid_item_txt) {
    override fun convert(holder: BaseViewHolder, item: ChannelEditUserEntity) {
        holder.setText(R.id.txt,item.channelName)
    }
}
