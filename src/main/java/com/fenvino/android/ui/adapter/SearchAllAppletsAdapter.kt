/*
 * Binds applet search results, one Rows per row, into an icon, a name, a description and a used
 * badge. The section title shows only above the first row. The icon URL is the gateway.media.url
 * base plus the item's icon path.
 */
package com.fenvino.android.ui.adapter

import android.content.Context
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

class SearchAllAppletsAdapter(
    context: Context,
    layoutHelper: BaseLayoutHelper,
    viewType: Int,
    data: List<SearchEntity.Rows>
) : BaseDelegateAdapter(context, layoutHelper, viewType, R.layout.item_search_all_applets) {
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
            holder.setGone(R.id.rl_title,false)
        }else{
            holder.setGone(R.id.rl_title,true)
        }
       ImageLoadUtils.loadCoverClipMiddle(context,System.getProperty("gateway.media.url", "https://img.media-host.example/v1/AUTH_PLACEHOLDER/")+data?.icon,R.drawable.shape_gray_devider,
           holder.getView(R.id.iv_cover))
        // An empty or null title falls back to origi_title, and the description below follows the
        // same rule with origi_desc. Both go through htmlFormat.
        if(data?.title.isNullOrEmpty()){
            holder.setText(R.id.tv_name, StringUtils.htmlFormat(data?.origi_title))
        }else{
            holder.setText(R.id.tv_name, StringUtils.htmlFormat(data?.title))
        }
        if(data?.desc.isNullOrEmpty()){
            holder.setText(R.id.tv_desc, StringUtils.htmlFormat(data?.origi_desc))
        }else{
            holder.setText(R.id.tv_desc, StringUtils.htmlFormat(data?.desc))
        }
        // The badge is visible only when used equals the string "1". Null or any other value makes
        // it invisible, though it still takes its space.
        if("1"==data.used){
            holder.setVisible(R.id.tv_usered,true)
        }else{
            holder.setVisible(R.id.tv_usered,false)
        }

    }
}
