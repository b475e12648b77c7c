/*
 * Binds one album row from a MusicAlbumBean: the album name, singer, formatted thumb count and
 * intro text, a like icon chosen from isThumb, and a rounded cover image laid over a gray rounded
 * background.
 */
package com.fenvino.android.ui.music

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MusicAlbumEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

class MusicAlbumAdapter : MylBaseQuickAdapter<MusicAlbumEntity.MusicAlbumBean, BaseViewHolder>(R.layout.item_music_album_list) {
    override fun convert(holder: BaseViewHolder, item: MusicAlbumEntity.MusicAlbumBean) {
        holder.setText(R.id.tv_song_name, item.albumName)

        holder.setText(R.id.tv_name, item.singer)
        // thumbNum is passed through StringUtils.formatNum2W before display rather than shown raw.
        holder.setText(R.id.tv_like_num, StringUtils.formatNum2W(item.thumbNum))
        holder.setText(R.id.tv_song_desc, item.introduce)
        // Only the exact string "1" counts as liked; null or any other value falls to the white
        // icon.
        if ("1" == item.isThumb) {
            holder.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        } else {
            holder.setImageResource(R.id.iv_like, R.drawable.like_white)
        }
        ImageLoadUtils.loadRound(context,R.drawable.shape_gray_devider,R.drawable.shape_gray_devider,holder.getView(R.id.iv_cover_bg),4f)
        // The cover URL is the gateway.media.url system property, or the built-in default when it
        // is unset, with coverPath appended directly, so coverPath must not begin with a separator
        // the prefix already ends with.
        ImageLoadUtils.loadRoundClipMiddle(context,System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_ACCOUNT_ID/") + item.coverPath,R.drawable.shape_gray_devider,holder.getView(R.id.iv_cover),4f)
    }
}
