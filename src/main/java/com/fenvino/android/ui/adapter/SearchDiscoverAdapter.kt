/*
 * Lists discovery topics by name, setting each row's divider visibility and left padding from its
 * adapter position.
 */
package com.fenvino.android.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchHistoryEntity
import com.fenvino.app.amine.R

/**
 * 搜索发现适配器
 */
class SearchDiscoverAdapter : MylBaseQuickAdapter<SearchHistoryEntity, BaseViewHolder>
(R.layout.item_search_discover_text) {

    override fun convert(holder: BaseViewHolder, item: SearchHistoryEntity) {
        holder.setText(R.id.tv_name, item.topicName)
        // The deliver view is hidden on the first and last rows; with 5 items, positions 0 and 4
        // hide it and positions 1 to 3 show it.
        if(holder.adapterPosition == 0 || holder.adapterPosition == itemCount -1){
            holder.setVisible(R.id.deliver, false)
        } else {
            holder.setVisible(R.id.deliver, true)
        }
        // Even positions get no left padding and odd positions get dp_10, so position 3 is
        // indented and position 2 is not.
        if(holder.adapterPosition % 2 == 0) {
            holder.getView<TextView>(R.id.tv_name).setPadding(0, 0, 0, 0)
        } else {
            holder.getView<TextView>(R.id.tv_name).setPadding(context.resources.getDimension(R.dimen.dp_10).toInt(), 0, 0, 0)
        }
    }

}
