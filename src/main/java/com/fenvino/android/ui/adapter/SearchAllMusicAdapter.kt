/*
 * Binds music search results row by row: song name and singer after htmlFormat, a like count
 * through formatNum2W, a like icon chosen by isThumb and a VIP marker driven by isCharge. The
 * tv_top header appears only on the first row.
 */
package com.fenvino.android.ui.adapter

import android.content.Context
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

class SearchAllMusicAdapter(
    context: Context,
    layoutHelper: BaseLayoutHelper,
    viewType: Int,
    data: List<SearchEntity.Rows>,
) : BaseDelegateAdapter(context, layoutHelper, viewType, R.layout.item_search_all_music) {
    private var dataList: List<SearchEntity.Rows> = data
    var data: List<SearchEntity.Rows>
        get() = dataList
        set(data) {
            dataList = data
        }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val data = dataList[position]
        if(position==0){
            holder.setGone(R.id.tv_top,false)
        }else{
            holder.setGone(R.id.tv_top,true)
        }
        holder.setText(R.id.tv_song_name, StringUtils.htmlFormat(data?.songName))
        holder.setText(R.id.tv_singer, StringUtils.htmlFormat(data?.singer))
        holder.setText(R.id.tv_like, StringUtils.formatNum2W(data?.thumbNum))
        // An isThumb equal to "1" shows the dianzan_icon drawable. Any other value, null included,
        // shows like_white, so a recycled row always gets one of the two.
        if("1"==data.isThumb){
            holder.setImageResource(R.id.iv_like,R.drawable.dianzan_icon)
        }else{
            holder.setImageResource(R.id.iv_like,R.drawable.like_white)
        }
        // When isCharge is true the VIP marker shows; when false it is invisible but keeps its
        // space.
        holder.setVisible(R.id.iv_music_vip,data.isCharge)


    }
}
