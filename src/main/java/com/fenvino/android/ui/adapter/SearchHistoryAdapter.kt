/*
 * Shows search history keywords, one per row, with the number of visible rows capped.
 */
package com.fenvino.android.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchHistoryEntity
import com.fenvino.app.amine.R

/**
 * 搜索历史适配器
 */
class SearchHistoryAdapter : MylBaseQuickAdapter<SearchHistoryEntity, BaseViewHolder> (R.layout.item_search_history) {

    //最多显示10条
    override fun getDefItemCount(): Int {
        // With 4 entries, 4 rows show; with 15 entries, only the first 10 show, while data still
        // holds all 15.
        return if(data.size <= 10) data.size else 10
    }

    override fun convert(holder: BaseViewHolder, item: SearchHistoryEntity) {
        holder.setText(R.id.tv_name, item.searchKeyword)
    }

}
