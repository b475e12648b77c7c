/*
 * Binds each live room to a row of the myllb_item_live_list layout, setting tv_name to the room's
 * topic.
 */
package com.fenvino.livebroadcast.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.LiveRoomEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.livebroadcast.R

/**
 * 直播列表
 */
class LiveListAdapter : MylBaseQuickAdapter<LiveRoomEntity, BaseViewHolder>(R.layout.myllb_item_live_list) {
    override fun convert(holder: BaseViewHolder, item: LiveRoomEntity) {

        holder.setText(R.id.tv_name, item.roomTopic)
    }
}
