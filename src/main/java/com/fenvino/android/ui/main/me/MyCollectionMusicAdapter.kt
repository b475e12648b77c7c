/*
 * Binds collected music items into a single layout: a rounded cover, the song name, a "singer -
 * title" line and the like count with the liked state, all read from
 * CollectionEntity.CollectionBean. The Activity act is the context for loading the cover.
 */
package com.fenvino.android.ui.main.me

import android.app.Activity

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.CollectionEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

/**
 *收藏-音乐
 */
class MyCollectionMusicAdapter(var act: Activity) :
        MylBaseQuickAdapter<CollectionEntity.CollectionBean, BaseViewHolder>(R.layout.item_collection_music) {

    override fun convert(holder: BaseViewHolder, item: CollectionEntity.CollectionBean) {
        //封面
        val url = System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + item.cover?.coverPath
        // The cover URL is the gateway.media.url base plus the cover path, loaded with a corner
        // radius of 4 and a gray placeholder.
        ImageLoadUtils.loadRoundClipMiddle(act, url, R.drawable.yuanjiao_4_gray_top,
                holder.getView(R.id.iv_cover), 4f)

        //歌名
        if ("1" == item.status) {
            // Both status branches set the same song name text.
            holder.setText(R.id.tv_song_name, item.resContent)
        } else {
            holder.setText(R.id.tv_song_name, item.resContent)
        }
        //歌手
        val sb = StringBuilder()
        // For example, singer "A" and title "B" give "A - B". With no singer the author line is
        // empty even when a title exists.
        if (item.singer != null) {
            sb.append(item.singer)
            if (item.resContent != null) {
                sb.append(" - ").append(item.resContent)
            }
        }
        holder.setText(R.id.tv_author, sb.toString())

        holder.setText(R.id.tv_like, StringUtils.formatNum2W(item.thumbNum))
        // isThumb "1" shows the filled like icon; any other value shows the white outline.
        if ("1" == item.isThumb) {
            holder.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        } else {
            holder.setImageResource(R.id.iv_like, R.drawable.like_white)
        }
    }
}
