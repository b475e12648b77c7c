/*
 * Binds one section of a vlayout-based search page, rendering a list of SearchEntity.Rows as
 * song-style rows. The viewType passed to the constructor picks the section heading, which appears
 * only above the first row. The last row hides its divider so the section does not end with a
 * trailing line. Song and singer text is parsed as HTML, so markup in the results is rendered
 * rather than shown as raw tags.
 */
package com.fenvino.android.ui.adapter

import android.content.Context
import android.os.Build
import android.text.Html
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

class SearchMusicSingerAdapter(
    context: Context,
    layoutHelper: BaseLayoutHelper,
    viewType: Int,
    var data: List<SearchEntity.Rows>
) :
    BaseDelegateAdapter(context, layoutHelper, viewType, R.layout.item_search_music_music) {
    override fun getItemCount(): Int {
        if (data == null) {
            return 0
        }
        return data.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val rows = data[position]
        // Only position 0 shows tv_title: viewType 0 labels it as single tracks and viewType 1 as
        // singers.
        if (position == 0) {
            holder.setGone(R.id.tv_title, false)
            if (viewType == 0) {
                holder.setText(R.id.tv_title, "单曲")
            } else if (viewType == 1) {
                holder.setText(R.id.tv_title, "歌手")
            }
        } else {
            holder.setGone(R.id.tv_title, true)
        }
        // The flag-taking Html.fromHtml overload exists only from API 24 (N), so older devices use
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.setText(
                (R.id.tv_song_name),
                Html.fromHtml(rows.songName, Html.FROM_HTML_MODE_COMPACT)
            )
            holder.setText(
                (R.id.tv_singer),
                Html.fromHtml(rows.singer, Html.FROM_HTML_MODE_COMPACT)
            )
        } else {
            holder.setText((R.id.tv_song_name), Html.fromHtml(rows.songName))
            holder.setText((R.id.tv_singer), Html.fromHtml(rows.singer))
        }
        // isThumb equal to "1" marks a row the user has liked and picks the filled icon; any other
        // value, including null, shows the outline icon.
        holder.setText(R.id.tv_like, StringUtils.formatNum2W(rows.thumbNum))
        if ("1" == rows.isThumb) {
            holder.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        } else {
            holder.setImageResource(R.id.iv_like, R.drawable.like_white)
        }
        //分割线
        if (position == data.size - 1) {
            // With 3 rows, position 2 hides the divider while positions 0 and 1 show it;
            // setVisible(false) makes the view invisible, so its space is kept.
            holder.setVisible(R.id.deliver, false)
        } else {
            holder.setVisible(R.id.deliver, true)
        }

        holder.setVisible(R.id.iv_music_vip, rows.isCharge)
    }
}
