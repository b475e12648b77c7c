/*
 * Lists college tribe search results in the user row layout. Each row gets a fixed section title
 * text, a circular avatar from tribePic loaded into the MylHeadImageView's inner image, tribeName
 * as the name and tribeDesc on the second line. Only the first row shows the rl_title header, so
 * the fixed title appears once above the group.
 */
package com.fenvino.android.ui.adapter

import android.content.Context
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

class SearchAllCollegeAdapter(
    context: Context,
    layoutHelper: BaseLayoutHelper,
    viewType: Int,
    data: List<SearchEntity.Rows>
) : BaseDelegateAdapter(context, layoutHelper, viewType, R.layout.item_search_all_user) {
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
            // The title text is written on every bind, even though rl_title is removed on all rows
            // but the first.
            holder.setText(R.id.tv_title,"大学校园")
       ImageLoadUtils.loadCircle(context,System.getProperty("gateway.media.url", "https://img.media-host.example/v1/AUTH_PLACEHOLDER/")+data?.tribePic,R.drawable.head,holder.getView<MylHeadImageView>(R.id.iv_header).getHeadImageView())
        if(position==0){
            holder.setGone(R.id.rl_title,false)
        }else{
            holder.setGone(R.id.rl_title,true)
        }
        holder.setText(R.id.tv_name, StringUtils.htmlFormat(data?.tribeName))
        holder.setText(R.id.tv_school, StringUtils.htmlFormat(data?.tribeDesc))

    }
}
