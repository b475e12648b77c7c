/*
 * Shows each search-history entity's keyword as one recommendation row.
 */
package com.fenvino.android.ui.im.emoji

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchHistoryEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.app.amine.R

/**
 * @Description: 搜索界面搜索recommend adapter
 */
class RecommendAdapter : MylBaseQuickAdapter<SearchHistoryEntity, BaseViewHolder>(R.layout.item_search_recommend) {
    override fun convert(holder: BaseViewHolder, item: SearchHistoryEntity) {
        // A null keyword is passed straight to setText with no fallback text.
        holder.setText(R.id.tv_name, item.keyword)
    }
}
