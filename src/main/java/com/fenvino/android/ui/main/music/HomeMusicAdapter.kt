/*
 * Fills one item_found_music row per MusicBean: texts for song, singer and formatted play count, a
 * VIP mark, and two rounded image loads, a gray backdrop plus the cover.
 */
package com.fenvino.android.ui.main.music

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MusicBean
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

class HomeMusicAdapter : MylBaseQuickAdapter<MusicBean, BaseViewHolder>(R.layout.item_found_music) {
    override fun convert(holder: BaseViewHolder, item: MusicBean) {
        holder.setText(R.id.tv_song_name, item.songName)
        ImageLoadUtils.loadRound(context, R.drawable.shape_gray_devider, R.drawable.shape_gray_devider, holder.getView(R.id.iv_cover_bg) as ImageView, 4f)
        // Cover URL is the gateway.media.url system property, or the default when unset, followed
        // directly by coverPath with no separator added.
        ImageLoadUtils.loadRoundClipMiddle(context, System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_PLACEHOLDER/") + item.coverPath, R.drawable.shape_gray_devider, holder.getView(R.id.iv_cover) as ImageView, 4f)
        holder.setText(R.id.tv_user_name, item.singer)
        holder.setText(R.id.tv_play_count, StringUtils.formatNum2W(item.playNum))
        // isCharge sets visibility both ways, so a recycled row shows no stale mark.
        holder.setVisible(R.id.iv_music_vip, item.isCharge)
    }
}
