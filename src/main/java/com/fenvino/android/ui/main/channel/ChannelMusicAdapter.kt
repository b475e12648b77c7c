/*
 * Binds each music entry of the channel page into one item_found_music row: song name, author
 * nickname, play count, and two rounded images, a gray shape behind and the cover fetched from the
 * media base URL plus the entry's cover path.
 */
package com.fenvino.android.ui.main.channel

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MainRecycEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

/**
 *
 * 频道页音乐
 */

class ChannelMusicAdapter :
    MylBaseQuickAdapter<MainRecycEntity.InsertionInfo, BaseViewHolder>(
        R.layout.item_found_music
    ) {

    override fun convert(holder: BaseViewHolder, item: MainRecycEntity.InsertionInfo) {
        holder.setText(R.id.tv_song_name, item.songName)
        ImageLoadUtils.loadRound(context, R.drawable.shape_gray_devider, R.drawable.shape_gray_devider, holder.getView(R.id.iv_cover_bg), 4f)
        // The base URL comes from the gateway.media.url system property, falling back to the
        // literal default when it is unset.
        ImageLoadUtils.loadRoundClipMiddle(context, System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + item.coverPath, R.drawable.shape_gray_devider, holder.getView(R.id.iv_cover), 4f)
        holder.setText(R.id.tv_user_name, item.accountNickName)
        holder.setText(R.id.tv_play_count, StringUtils.formatNum2W(item.playNum))
    }
}
