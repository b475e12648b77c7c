/*
 * Binds a single-song card: name, rounded cover over a gray rounded background, singer, formatted
 * play count and a charge badge driven by isCharge.
 */
package com.fenvino.android.ui.music

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MusicBean
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

class MusicSingleAdapter : MylBaseQuickAdapter<MusicBean, BaseViewHolder>(R.layout.item_music_single) {
    override fun convert(holder: BaseViewHolder, item: MusicBean) {
        holder.setText(R.id.tv_song_name, item.songName)
        // The background view gets the gray shape on every bind, so it always sits behind the
        // cover before and after the cover image loads.
        ImageLoadUtils.loadRound(context,R.drawable.shape_gray_devider,R.drawable.shape_gray_devider,holder.getView(R.id.iv_cover_bg),4f)
        ImageLoadUtils.loadRoundClipMiddle(
                context,
                System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_ACCOUNT_ID/") + item.coverPath,
                R.drawable.shape_gray_devider,
                holder.getView(R.id.iv_cover),
                4f
        )
        holder.setText(R.id.tv_user_name, item.singer)
        holder.setText(R.id.tv_play_count, StringUtils.formatNum2W(item.playNum))
        // Visibility is reassigned on every bind so a reused card never shows the badge of a
        // previous song.
        holder.setVisible(R.id.iv_music_vip, item.isCharge)
    }
}
