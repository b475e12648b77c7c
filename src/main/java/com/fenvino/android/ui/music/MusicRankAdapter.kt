/*
 * Binds a ranked song row: rank label, cover, song name, singer, formatted play count and a charge
 * badge. The row currently playing swaps its rank label for a playing indicator.
 */
package com.fenvino.android.ui.music

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MusicBean
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

class MusicRankAdapter : MylBaseQuickAdapter<MusicBean, BaseViewHolder>(R.layout.item_music_music_rank_list) {
    override fun convert(holder: BaseViewHolder, item: MusicBean) {
        // priority is passed to setText as-is and becomes the visible rank label.
        holder.setText(R.id.tv_rank, item.priority)
        ImageLoadUtils.loadRoundClipMiddle(context,
                System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_ACCOUNT_ID/") + item.coverPath,
                R.drawable.shape_gray_devider, holder.getView(R.id.iv_cover), 4f)
        holder.setText(R.id.tv_song_name, item.songName)
        holder.setText(R.id.tv_author, item.singer)
        holder.setText(R.id.tv_play_count, StringUtils.formatNum2W(item.playNum))
        // setVisible hides with INVISIBLE rather than GONE, so the rank label and playing icon
        // keep their space and the row layout does not shift when playback moves.
        if (item.isPlaying) {
            holder.getView<TextView>(R.id.tv_song_name).isSelected = true
            holder.setVisible(R.id.iv_playing, true)
            holder.setVisible(R.id.tv_rank, false)
        } else {
            holder.getView<TextView>(R.id.tv_song_name).isSelected = false
            holder.setVisible(R.id.iv_playing, false)
            holder.setVisible(R.id.tv_rank, true)
        }
        // The vip badge follows isCharge on every bind, so recycled rows never carry a stale
        // badge.
        holder.setVisible(R.id.iv_music_vip, item.isCharge)
    }
}
