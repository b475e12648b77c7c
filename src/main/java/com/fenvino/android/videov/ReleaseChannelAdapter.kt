/*
 * Binds each ChannelEditUserEntity to the item_txt layout by writing its channelName into the txt
 * view; the activity passed in is only stored in act.
 */
package com.fenvino.android.videov

import android.app.Activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.ChannelEditUserEntity
import com.fenvino.common.R

class ReleaseChannelAdapter(act: Activity):
    BaseQuickAdapter<ChannelEditUserEntity, BaseViewHolder>(R.layout.item_txt) {
    var act:Activity

    init {
        this.act=act
    }


        override fun convert(holder: BaseViewHolder, item: ChannelEditUserEntity) {
            holder.setText(R.id.txt,item.channelName)
        }


}
