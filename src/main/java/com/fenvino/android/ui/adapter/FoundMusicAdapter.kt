/*
 * Binds a music row from FoundEntity.MusicEntity: song name, uploader nickname, formatted play
 * count and a rounded cover. The cover is loaded from the gateway.media.url base, or a built-in
 * default, plus coverPath.
 */
package com.fenvino.android.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FoundEntity
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

import me.fenvino.android.utils.StringUtils

class FoundMusicAdapter : MylBaseQuickAdapter<FoundEntity.MusicEntity, BaseViewHolder>(R.layout.item_found_music) {
    override fun convert(holder: BaseViewHolder, item: FoundEntity.MusicEntity) {
        holder.setText(R.id.tv_song_name, item.songName)
        // The background view gets the gray divider shape as both source and placeholder, with the
        // same 4F rounding value as the cover.
        ImageLoadUtils.loadRound(context, R.drawable.shape_gray_devider, R.drawable.shape_gray_devider, holder.getView(R.id.iv_cover_bg) as ImageView, 4F)
        ImageLoadUtils.loadRoundClipMiddle(context, System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + item.coverPath, R.drawable.shape_gray_devider, holder.getView(R.id.iv_cover) as ImageView, 4F)
        holder.setText(R.id.tv_user_name, item.accountNickName)
        // playNum goes through formatNum2W, the same formatter the activity adapters use for heat
        // values.
        holder.setText(R.id.tv_play_count, StringUtils.formatNum2W(item.playNum))
    }

}
