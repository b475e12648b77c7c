/*
 * Lists related albums as one section of the all-results delegate adapter. Each row shows the
 * album name and singer with HTML formatting. The first row carries the section title, and a
 * divider separates rows. A tap opens the album detail screen through go2Ablum. data holds the
 * constructor list and sets both the count and what each row binds.
 */
package com.fenvino.android.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.ui.music.MusicAlbumInfoActivity
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

/**
 * 搜索全部相关专辑适配器
 */
class SearchMusicAlbumAdapter(context: Context, layoutHelper: BaseLayoutHelper, viewType: Int, data: List<SearchEntity.Rows>)
    : BaseDelegateAdapter(context, layoutHelper, viewType, R.layout.item_search_music_album) {

    var data: List<SearchEntity.Rows>

    init {
        this.data = data
    }

    /**
     * Starts MusicAlbumInfoActivity from the adapter's context, passing the album's albumId under
     * the albumId extra.
     */
    fun go2Ablum(entity: SearchEntity.Rows) {
        val intent = Intent(context, MusicAlbumInfoActivity::class.java)
        intent.putExtra("albumId", entity.albumId)
        context.startActivity(intent)
    }

    override fun getItemCount(): Int {
        return if (data == null) 0 else data!!.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = data?.get(position)
        // The section title shows only at position 0 and is removed from layout on every other
        // row.
        if(position == 0) {
            holder.setGone(R.id.tv_title, false)
        } else {
            holder.setGone(R.id.tv_title, true)
        }
        holder.setText(R.id.tv_song_name, StringUtils.htmlFormat(item?.albumName))
        holder.setText(R.id.tv_singer, StringUtils.htmlFormat(item?.singer))
        // Each bind sets a new listener on c_wrap that captures this position's item. This
        // replaces any listener left by an earlier row on a recycled holder.
        holder.getView<View>(R.id.c_wrap).setOnClickListener {
            go2Ablum(item!!)
        }
        // The last row hides its divider; with 3 albums only position 2 hides deliver, which keeps
        // its space because setVisible is used.
        if(position == data!!.size - 1) {
            holder.setVisible(R.id.deliver, false)
        } else {
            holder.setVisible(R.id.deliver, true)
        }
    }

}
