/*
 * Fills one item_music_album_home row per album: name, singer, formatted thumb count and
 * introduction as text, a like icon picked from isThumb, then a gray rounded backdrop and the
 * cover image.
 */
package com.fenvino.android.ui.main.music

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.HomeMusicEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

class HomeMusicAlbumAdapter : MylBaseQuickAdapter<HomeMusicEntity.Album, BaseViewHolder>(R.layout.item_music_album_home) {
    override fun convert(holder: BaseViewHolder, item: HomeMusicEntity.Album) {
        holder.setText(R.id.tv_song_name, item.albumName)
        holder.setText(R.id.tv_name, item.singer)
        holder.setText(R.id.tv_like_num, StringUtils.formatNum2W(item.thumbNum))
        holder.setText(R.id.tv_song_desc, item.introduce)
        // Only the exact string "1" counts as liked; null, "0" or any other value shows the white
        // icon, and both branches set an image so recycled rows are reset.
        if ("1" == item.isThumb) {
            holder.setImageResource(R.id.iv_like,R.drawable.mu_like_red)
        } else {
            holder.setImageResource(R.id.iv_like,R.drawable.mu_like_white)
        }

        ImageLoadUtils.loadRound(context, R.drawable.shape_gray_devider, R.drawable.shape_gray_devider, holder.getView(R.id.iv_cover_bg) as ImageView, 4f)
        // Same URL rule as the song list: system property or default, then coverPath appended.
        ImageLoadUtils.loadRoundClipMiddle(context, System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_PLACEHOLDER/") + item.coverPath, R.drawable.shape_gray_devider, holder.getView(R.id.iv_cover) as ImageView, 4f)
    }
}
