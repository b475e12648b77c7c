/*
 * Binds space entries into a list that mixes music cards and album cards, each kind with its own
 * layout. MusicItemTypeDelegate picks each row's view type from the entry's dynamicType. convert
 * then branches on that type to fill the cover and text from musicInfo or albumInfo. Both kinds
 * then get the same like count, like icon and visibility rules, driven by spaceType and
 * isHideIcon.
 */
package com.fenvino.android.ui.main.space

import android.app.Activity
import android.widget.ImageView
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SpaceEntity
import com.fenvino.android.ui.adapter.MylBaseDelegateMultiAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

class SpaceMusicAdapter(var act: Activity, var spaceType: Int) : MylBaseDelegateMultiAdapter<SpaceEntity.SpaceBean, BaseViewHolder>() {

    init {
        // Registering the delegate in init gives every row its view type and layout from
        // MusicItemTypeDelegate, which convert relies on through holder.itemViewType.
        setMultiTypeDelegate(MusicItemTypeDelegate())
    }

    override fun convert(holder: BaseViewHolder, item: SpaceEntity.SpaceBean) {
        when (holder.itemViewType) {
            0 -> {
                // The cover URL is the gateway.media.url system property, or its built-in default,
                // followed by the cover path; a null musicInfo or coverPath is appended as the
                // text "null".
                ImageLoadUtils.loadRoundTopClipMiddle(act.application, System.getProperty("gateway.media.url", "https://img.app-media.example/v1/AUTH_ACCOUNT_ID/") + "${item.musicInfo?.coverPath}", R.drawable.yuanjiao_4_graye6, holder.getView<ImageView>(R.id.iv_cover))
                holder.setText(R.id.tv_song_name, item.musicInfo?.songName)
                holder.setText(R.id.tv_author, item.musicInfo?.singer)
                // Both branches set an icon so a recycled row never keeps the play state of the
                // entry it showed before.
                if (item.isPlaying) {
                    holder.setImageResource(R.id.btn_play, R.drawable.mu_mini_pause)
                } else {
                    holder.setImageResource(R.id.btn_play, R.drawable.mu_mini_play)
                }
            }
            1 -> {
                ImageLoadUtils.loadRoundTopClipMiddle(act.application, System.getProperty("gateway.media.url", "https://img.app-media.example/v1/AUTH_ACCOUNT_ID/") + "${item.albumInfo?.coverPath}", R.drawable.yuanjiao_4_graye6, holder.getView<ImageView>(R.id.iv_cover))
                holder.setText(R.id.tv_song_name, item.albumInfo?.albumName)
                holder.setText(R.id.tv_author, item.albumInfo?.singer)
            }
        }
        holder.setText(R.id.tv_like, StringUtils.formatNum2W(item.interplay?.likeNum))
        // isLike is compared with the string "1", so a null interplay or any other value shows
        // like_white.
        if ("1" == item.interplay?.isLike) {
            holder.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        } else {
            holder.setImageResource(R.id.iv_like, R.drawable.like_white)
        }
        // With spaceType 0 the more icon is gone for every entry; otherwise it follows isHideIcon,
        // e.g. spaceType 1 with isHideIcon false shows it.
        if (spaceType == 0) {
            holder.setGone(R.id.iv_more, true)
        } else {
            if (item.isHideIcon) {
                holder.setGone(R.id.iv_more, true)
            } else {
                holder.setGone(R.id.iv_more, false)
            }
        }

        // setVisible rather than setGone keeps the like views' space in the layout while they are
        // hidden.
        if (item.isHideIcon) {
            holder.setVisible(R.id.tv_like, false)
            holder.setVisible(R.id.iv_like, false)
        } else {
            holder.setVisible(R.id.tv_like, true)
            holder.setVisible(R.id.iv_like, true)
        }
    }

    class MusicItemTypeDelegate : BaseMultiTypeDelegate<SpaceEntity.SpaceBean>() {
        init {
            addItemType(0, R.layout.item_space_music)
            addItemType(1, R.layout.item_space_album)
        }

        override fun getItemType(data: List<SpaceEntity.SpaceBean>, position: Int): Int {
            // Only an exact "album" maps to type 1; null or any other dynamicType falls back to
            // the music layout.
            return if ("album" == data[position].dynamicType) {
                1
            } else {
                0
            }
        }
    }
}
